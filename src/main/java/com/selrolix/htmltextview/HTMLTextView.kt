package com.selrolix.htmltextview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView for the server's formatted text: a small HTML-like markup.
 * - &lt;br&gt; line break; &lt;b&gt;/&lt;strong&gt; bold, &lt;i&gt; italic;
 * - &lt;font&gt; or &lt;span&gt; with color, size (dp when no unit), face (a font from the
 *   ResourcesProvider), bold="1", background (a colour);
 * - &lt;a href='...'&gt; a tappable part: the href goes to the listener of setOnClickListener;
 * - &lt;img src='...' width height&gt; a picture from the ResourcesProvider (line height when no size);
 * - the registered tags (e.g. &lt;space count='n'&gt;) go to their TagHandler;
 * - "[name]" words the provider knows as emotions are shown as its picture.
 * Unknown tags are left out and their text kept. Text that is already styled (Spanned) is shown
 * as it is.
 */
open class HTMLTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private var resourcesProvider: ResourcesProvider? = null
        private val tagHandlers = HashMap<String, TagHandler>().apply { put("space", SpaceTagHandler()) }

        private val TAG_REGEX = Regex("<(/?)([a-zA-Z][\\w-]*)((?:\\s+[\\w-]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'|[^\\s\"'>]+))*)\\s*(/?)>")
        private val ATTR_REGEX = Regex("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))")
        private val EMOTION_REGEX = Regex("\\[[^\\[\\]]{1,16}]")

        @JvmStatic
        fun setResourcesProvider(provider: ResourcesProvider) {
            resourcesProvider = provider
        }

        @JvmStatic
        fun registerTagHandler(tag: String, handler: TagHandler) {
            tagHandlers[tag.lowercase()] = handler
        }
    }

    private var clickListener: ((HTMLTextView, String) -> Unit)? = null

    /** The text last built here; pictures that arrive later are put into it only while it is shown. */
    private var built: SpannableStringBuilder? = null

    init {
        Util.init(context)
    }

    fun setOnClickListener(listener: (HTMLTextView, String) -> Unit) {
        clickListener = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text == null || text is Spanned || (!text.contains('<') && !text.contains('[') && !text.contains('&'))) {
            built = null
            super.setText(text, type)
            return
        }
        val out = build(text.toString())
        built = out
        if (out.getSpans(0, out.length, ClickableSpan::class.java).isNotEmpty()) {
            movementMethod = LinkMovementMethod.getInstance()
        }
        super.setText(out, type)
    }

    private class Open(val tag: String, val start: Int, val attrs: MutableMap<String, String>, val style: Style, val background: Background)

    private fun build(source: String): SpannableStringBuilder {
        val out = SpannableStringBuilder()
        val stack = ArrayList<Open>()
        var style = Style()
        var background = Background()
        var index = 0
        for (match in TAG_REGEX.findAll(source)) {
            appendText(out, source.substring(index, match.range.first))
            index = match.range.last + 1
            val closing = match.groupValues[1] == "/"
            val tag = match.groupValues[2].lowercase()
            if (closing) {
                val at = stack.indexOfLast { it.tag == tag }
                if (at < 0) continue
                val open = stack[at]
                while (stack.size > at) stack.removeAt(stack.size - 1)
                closeTag(out, open)
                style = stack.lastOrNull()?.style ?: Style()
                background = stack.lastOrNull()?.background ?: Background()
                continue
            }
            val attrs = HashMap<String, String>()
            for (a in ATTR_REGEX.findAll(match.groupValues[3])) {
                attrs[a.groupValues[1].lowercase()] = a.groupValues[2].ifEmpty { a.groupValues[3].ifEmpty { a.groupValues[4] } }
            }
            val selfClosing = match.groupValues[4] == "/"
            val handler = tagHandlers[tag]
            when {
                tag == "br" -> out.append("\n")
                tag == "img" -> appendImage(out, attrs)
                handler != null && handler.isSingleTag() -> handler.handleTag(tag, out, out.length, attrs, style, background)
                !selfClosing -> {
                    style = style.copy().also { applyStyle(tag, attrs, it) }
                    background = background.copy().also { b ->
                        attrs[Attribute.BACKGROUND.value]?.let { b.color = parseColor(it) }
                        b.padding = Util.toNaturalRect(Util.getPadding(attrs))
                        b.margin = Util.toNaturalRect(Util.getMargin(attrs))
                    }
                    stack.add(Open(tag, out.length, attrs, style, background))
                }
            }
        }
        appendText(out, source.substring(index))
        while (stack.isNotEmpty()) closeTag(out, stack.removeAt(stack.size - 1))
        return out
    }

    private fun applyStyle(tag: String, attrs: Map<String, String>, style: Style) {
        if (tag == "b" || tag == "strong" || attrs[Attribute.BOLD.value] == "1") style.bold = true
        if (tag == "i" || tag == "em") style.italic = true
        attrs[Attribute.COLOR.value]?.let { style.color = parseColor(it) ?: style.color }
        attrs[Attribute.SIZE.value]?.let { Util.applyDimension(it, -1).let { px -> if (px > 0) style.size = px } }
        attrs[Attribute.FACE.value]?.let { name -> resourcesProvider?.getTypeface(name)?.let { style.typeface = it } }
    }

    private fun closeTag(out: SpannableStringBuilder, open: Open) {
        val end = out.length
        val handler = tagHandlers[open.tag]
        if (handler != null) {
            handler.handleTag(open.tag, out, open.start, open.attrs, open.style, open.background)
            return
        }
        if (end <= open.start) return
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        val style = open.style
        style.color?.let { out.setSpan(ForegroundColorSpan(it), open.start, end, flags) }
        if (style.size > 0) out.setSpan(AbsoluteSizeSpan(style.size), open.start, end, flags)
        if (style.bold || style.italic) {
            val s = if (style.bold && style.italic) Typeface.BOLD_ITALIC else if (style.bold) Typeface.BOLD else Typeface.ITALIC
            out.setSpan(StyleSpan(s), open.start, end, flags)
        }
        style.typeface?.let { out.setSpan(FaceSpan(it), open.start, end, flags) }
        open.background.color?.let { out.setSpan(BackgroundColorSpan(it), open.start, end, flags) }
        if (open.tag == "a") {
            val href = open.attrs[Attribute.HREF.value] ?: ""
            out.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickListener?.invoke(this@HTMLTextView, href)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Links keep the colour their tag gave them and are not underlined.
                    if (style.color == null) ds.color = ds.linkColor
                }
            }, open.start, end, flags)
        }
    }

    private fun appendText(out: SpannableStringBuilder, raw: String) {
        if (raw.isEmpty()) return
        val text = raw.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&nbsp;", "\u00a0").replace("&amp;", "&")
        val provider = resourcesProvider
        if (provider == null || !text.contains('[')) {
            out.append(text)
            return
        }
        var index = 0
        for (m in EMOTION_REGEX.findAll(text)) {
            out.append(text, index, m.range.first)
            index = m.range.last + 1
            val start = out.length
            out.append(m.value)
            if (provider.isEmotionDrawable(m.value)) {
                val size = lineHeight
                putPicture(out, start, size, size) { cb -> provider.getEmotionDrawable(m.value, cb) }
            }
        }
        out.append(text, index, text.length)
    }

    private fun appendImage(out: SpannableStringBuilder, attrs: Map<String, String>) {
        val src = attrs[Attribute.SRC.value] ?: return
        val provider = resourcesProvider ?: return
        val start = out.length
        out.append("\uFFFC")
        val w = Util.applyDimension(attrs[Attribute.WIDTH.value] ?: "", -1)
        val h = Util.applyDimension(attrs[Attribute.HEIGHT.value] ?: "", -1)
        putPicture(out, start, w, h) { cb -> provider.getImageDrawable(this, src, cb) }
    }

    /**
     * An empty placeholder of the given size (the line height when unknown) now; the picture
     * replaces it when the provider hands it over, if this text is still the one shown.
     */
    private fun putPicture(out: SpannableStringBuilder, start: Int, width: Int, height: Int, load: ((Drawable?) -> Unit) -> Unit) {
        val placeholder = ColorDrawable(Color.TRANSPARENT)
        val ph = if (height > 0) height else lineHeight
        placeholder.setBounds(0, 0, if (width > 0) width else ph, ph)
        val span = ImageSpan(placeholder, ImageSpan.ALIGN_BOTTOM)
        out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        load { drawable ->
            if (drawable == null) return@load
            post {
                val current = built
                if (current !== out) return@post
                val s = current.getSpanStart(span)
                val e = current.getSpanEnd(span)
                if (s < 0) return@post
                val dh = if (height > 0) height else if (width > 0 && drawable.intrinsicWidth > 0) width * drawable.intrinsicHeight / drawable.intrinsicWidth else lineHeight
                val dw = if (width > 0) width else if (drawable.intrinsicHeight > 0) dh * drawable.intrinsicWidth / drawable.intrinsicHeight else dh
                drawable.setBounds(0, 0, dw, dh)
                current.removeSpan(span)
                current.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                super@HTMLTextView.setText(current, BufferType.SPANNABLE)
            }
        }
    }

    private fun parseColor(value: String): Int? = Util.tryCatchInvoke({ Color.parseColor(value.trim()) as Int? }, null)

    /** A font span over a Typeface (TypefaceSpan(Typeface) needs API 28). */
    private class FaceSpan(private val face: Typeface) : TypefaceSpan("sans-serif") {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = face
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = face
        }
    }
}
