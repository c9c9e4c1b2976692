package com.selrolix.htmltextview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView for the server's formatted text: a small HTML-like markup whose tags style their text
 * (font color/size/face, style="font-size:..;color:..;font-weight:bold", b, i, u), draw a colour or
 * image background behind it (background, padding), make it tappable (action: handed to the
 * click listener), or insert content (img src/width/height, space count, br). Unknown tags keep
 * their text. Fonts and images come from the ResourcesProvider set once for the app.
 */
class HTMLTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private var resourcesProvider: ResourcesProvider? = null
        private val tagHandlers: Map<String, TagHandler> = mapOf("space" to SpaceTagHandler())

        @JvmStatic
        fun setResourcesProvider(provider: ResourcesProvider) {
            resourcesProvider = provider
        }
    }

    private class OpenTag(
        val name: String,
        val start: Int,
        val attrs: MutableMap<String, String>,
        val style: Style,
        val background: Background,
        val handler: TagHandler?
    )

    private class BackgroundRange(val start: Int, val end: Int, val background: Background)

    /**
     * Marks a tappable range; action is what the click listener receives.
     */
    private class ActionSpan(val action: String)

    private class FontSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(tp: TextPaint) = apply(tp)

        override fun updateMeasureState(tp: TextPaint) = apply(tp)

        private fun apply(paint: Paint) {
            paint.typeface = Typeface.create(typeface, paint.typeface?.style ?: Typeface.NORMAL)
        }
    }

    /**
     * Holds an image's place in the text until the provider hands the drawable over.
     */
    private inner class SlotDrawable(width: Int, height: Int) : Drawable(), Drawable.Callback {
        var inner: Drawable? = null
            set(value) {
                field = value
                value?.callback = this
                value?.bounds = bounds
                (value as? Animatable)?.start()
            }

        init {
            setBounds(0, 0, width, height)
        }

        override fun draw(canvas: Canvas) {
            inner?.let {
                it.bounds = bounds
                it.draw(canvas)
            }
        }

        override fun setAlpha(alpha: Int) {
            inner?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            inner?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun invalidateDrawable(who: Drawable) {
            this@HTMLTextView.invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            this@HTMLTextView.postDelayed(what, `when` - android.os.SystemClock.uptimeMillis())
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            this@HTMLTextView.removeCallbacks(what)
        }
    }

    private var clickListener: ((HTMLTextView, String) -> Unit)? = null
    private var showBackground = true
    private var backgrounds = ArrayList<BackgroundRange>()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundRect = RectF()

    init {
        Util.init(context)
    }

    /**
     * Called with the action of the tapped range.
     */
    fun setOnClickListener(listener: (HTMLTextView, String) -> Unit) {
        clickListener = listener
    }

    fun setShowBackground(show: Boolean) {
        showBackground = show
        invalidate()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // TextView's constructor sets text before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (backgrounds == null || text == null || text is Spanned) {
            if (backgrounds != null && text !== this.text) backgrounds = ArrayList()
            super.setText(text, type)
            return
        }
        super.setText(parse(text.toString()), BufferType.SPANNABLE)
    }

    private fun parse(source: String): CharSequence {
        backgrounds = ArrayList()
        val out = SpannableStringBuilder()
        val stack = ArrayList<OpenTag>()
        var i = 0
        while (i < source.length) {
            val lt = source.indexOf('<', i)
            if (lt < 0) {
                out.append(decode(source.substring(i)))
                break
            }
            if (lt > i) out.append(decode(source.substring(i, lt)))
            val gt = findTagEnd(source, lt)
            if (gt < 0) {
                out.append(decode(source.substring(lt)))
                break
            }
            val body = source.substring(lt + 1, gt).trim()
            i = gt + 1
            when {
                body.startsWith("/") -> closeTag(body.substring(1).trim().lowercase(), stack, out)
                body.startsWith("!") || body.startsWith("?") || body.isEmpty() -> Unit
                else -> {
                    val selfClosing = body.endsWith("/")
                    val content = if (selfClosing) body.dropLast(1).trim() else body
                    val name = content.takeWhile { !it.isWhitespace() }.lowercase()
                    openTag(name, parseAttrs(content.substring(name.length)), selfClosing, stack, out)
                }
            }
        }
        // Tags left open end with the text.
        while (stack.isNotEmpty()) applyTag(stack.removeAt(stack.size - 1), out)
        return out
    }

    /**
     * Index of the '>' closing the tag opened at start, skipping quoted attribute values; -1 if
     * there is none.
     */
    private fun findTagEnd(source: String, start: Int): Int {
        var quote = 0.toChar()
        for (j in start + 1 until source.length) {
            val c = source[j]
            if (quote != 0.toChar()) {
                if (c == quote) quote = 0.toChar()
            } else if (c == '"' || c == '\'') {
                quote = c
            } else if (c == '>') {
                return j
            }
        }
        return -1
    }

    private fun parseAttrs(text: String): MutableMap<String, String> {
        val attrs = HashMap<String, String>()
        val regex = Regex("([\\w:-]+)\\s*(?:=\\s*(\"[^\"]*\"|'[^']*'|[^\\s\"'>]+))?")
        regex.findAll(text).forEach { m ->
            val raw = m.groupValues[2]
            val value = if (raw.length >= 2 && (raw[0] == '"' || raw[0] == '\'')) raw.substring(1, raw.length - 1) else raw
            attrs[m.groupValues[1].lowercase()] = decode(value)
        }
        return attrs
    }

    private fun decode(text: String): String {
        if (!text.contains('&')) return text
        return Regex("&(#x?[0-9a-fA-F]+|[a-zA-Z]+);").replace(text) { m ->
            val entity = m.groupValues[1]
            when {
                entity.startsWith("#x") || entity.startsWith("#X") ->
                    Util.tryCatchInvoke({ String(Character.toChars(entity.substring(2).toInt(16))) }, m.value)
                entity.startsWith("#") ->
                    Util.tryCatchInvoke({ String(Character.toChars(entity.substring(1).toInt())) }, m.value)
                else -> when (entity.lowercase()) {
                    "lt" -> "<"
                    "gt" -> ">"
                    "amp" -> "&"
                    "quot" -> "\""
                    "apos" -> "'"
                    "nbsp" -> "\u00A0"
                    else -> m.value
                }
            }
        }
    }

    private fun openTag(
        name: String,
        attrs: MutableMap<String, String>,
        selfClosing: Boolean,
        stack: MutableList<OpenTag>,
        out: SpannableStringBuilder
    ) {
        val style = Style()
        val background = Background()
        readAttributes(name, attrs, style, background)
        val handler = tagHandlers[name]
        when {
            handler != null && handler.isSingleTag() ->
                handler.handleTag(name, out, out.length, attrs, style, background)
            name == "br" -> out.append('\n')
            name == "img" -> insertImage(attrs, out)
            !selfClosing -> stack.add(OpenTag(name, out.length, attrs, style, background, handler))
        }
    }

    private fun closeTag(name: String, stack: MutableList<OpenTag>, out: SpannableStringBuilder) {
        val index = stack.indexOfLast { it.name == name }
        if (index < 0) return
        // Tags opened inside it and not closed end here too.
        while (stack.size > index) applyTag(stack.removeAt(stack.size - 1), out)
    }

    private fun readAttributes(name: String, attrs: Map<String, String>, style: Style, background: Background) {
        when (name) {
            "b", "strong" -> style.bold = true
            "i", "em" -> style.italic = true
            "u" -> style.underline = true
        }
        attrs[Attribute.COLOR.value]?.let { style.color = parseColor(it) }
        attrs[Attribute.SIZE.value]?.let { v -> Util.applyDimension(v, -1).takeIf { it > 0 }?.let { style.size = it } }
        attrs[Attribute.FACE.value]?.let { style.typeface = resourcesProvider?.getTypeface(it) }
        attrs[Attribute.BOLD.value]?.let { style.bold = it == "true" || it == "1" }
        attrs[Attribute.ACTION.value]?.let { if (it.isNotEmpty()) style.action = it }
        attrs[Attribute.BACKGROUND.value]?.let { setBackgroundValue(background, it) }
        attrs[Attribute.STYLE.value]?.split(';')?.forEach { declaration ->
            val key = declaration.substringBefore(':', "").trim().lowercase()
            val value = declaration.substringAfter(':', "").trim()
            when (key) {
                "color" -> style.color = parseColor(value)
                "font-size" -> Util.applyDimension(value, -1).takeIf { it > 0 }?.let { style.size = it }
                "font-weight" -> style.bold = value == "bold" || (value.toIntOrNull() ?: 400) >= 600
                "font-style" -> style.italic = value == "italic"
                "font-family" -> style.typeface = resourcesProvider?.getTypeface(value)
                "text-decoration" -> style.underline = value.contains("underline")
                "background", "background-color" -> setBackgroundValue(background, value)
            }
        }
        if (!background.isEmpty) {
            background.padding.set(Util.toNaturalRect(Util.getPadding(attrs.toMutableMap())))
        }
    }

    private fun setBackgroundValue(background: Background, value: String) {
        val color = if (value.startsWith("#")) parseColor(value) else null
        if (color != null) background.color = color else if (value.isNotEmpty()) background.src = value
    }

    private fun parseColor(value: String): Int? = Util.tryCatchInvoke({ Color.parseColor(value.trim()) }, null)

    private fun applyTag(tag: OpenTag, out: SpannableStringBuilder) {
        tag.handler?.handleTag(tag.name, out, tag.start, tag.attrs, tag.style, tag.background)
        val start = tag.start
        val end = out.length
        if (end <= start) return
        val style = tag.style
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        style.color?.let { out.setSpan(ForegroundColorSpan(it), start, end, flags) }
        style.size?.let { out.setSpan(AbsoluteSizeSpan(it), start, end, flags) }
        style.typeface?.let { out.setSpan(FontSpan(it), start, end, flags) }
        if (style.bold && style.italic) {
            out.setSpan(StyleSpan(Typeface.BOLD_ITALIC), start, end, flags)
        } else if (style.bold) {
            out.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
        } else if (style.italic) {
            out.setSpan(StyleSpan(Typeface.ITALIC), start, end, flags)
        }
        if (style.underline) out.setSpan(UnderlineSpan(), start, end, flags)
        style.action?.let { out.setSpan(ActionSpan(it), start, end, flags) }
        val background = tag.background
        if (!background.isEmpty) {
            backgrounds.add(BackgroundRange(start, end, background))
            background.src?.let { src ->
                resourcesProvider?.getImageDrawable(this, src) { drawable ->
                    background.drawable = drawable
                    invalidate()
                }
            }
        }
    }

    private fun insertImage(attrs: Map<String, String>, out: SpannableStringBuilder) {
        val src = attrs[Attribute.SRC.value] ?: return
        val width = Util.applyDimension(attrs[Attribute.WIDTH.value] ?: "", -1)
        val height = Util.applyDimension(attrs[Attribute.HEIGHT.value] ?: "", -1)
        val fallback = textSize.toInt()
        val slot = SlotDrawable(if (width > 0) width else fallback, if (height > 0) height else fallback)
        val start = out.length
        out.append('\uFFFC')
        out.setSpan(ImageSpan(slot, DynamicDrawableSpan.ALIGN_BOTTOM), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val callback: (Drawable?) -> Unit = { drawable ->
            if (drawable != null) {
                post {
                    // Without a given size the image keeps its own proportions at the text's height.
                    if (width <= 0 || height <= 0) {
                        val h = if (height > 0) height else fallback
                        val w = if (width > 0) width else if (drawable.intrinsicHeight > 0)
                            h * drawable.intrinsicWidth / drawable.intrinsicHeight else h
                        slot.setBounds(0, 0, w, h)
                    }
                    slot.inner = drawable
                    // Lays the text out again for the new image size.
                    setText(text, BufferType.SPANNABLE)
                }
            }
        }
        val provider = resourcesProvider ?: return
        if (provider.isEmotionDrawable(src)) {
            provider.getEmotionDrawable(src, callback)
        } else {
            provider.getImageDrawable(this, src, callback)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (showBackground && layout != null && backgrounds.isNotEmpty()) {
            canvas.save()
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            val length = text.length
            for (range in backgrounds) {
                val start = range.start.coerceAtMost(length)
                val end = range.end.coerceAtMost(length)
                val startLine = layout.getLineForOffset(start)
                val endLine = layout.getLineForOffset(end)
                for (line in startLine..endLine) {
                    val left = if (line == startLine) layout.getPrimaryHorizontal(start) else layout.getLineLeft(line)
                    val right = if (line == endLine) layout.getPrimaryHorizontal(end) else layout.getLineRight(line)
                    val top = layout.getLineTop(line)
                    val bottom = top + Util.getCurrentLineHeight(this, top, layout.getLineBottom(line))
                    drawBackground(canvas, range.background, left, top.toFloat(), right, bottom.toFloat())
                }
            }
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    private fun drawBackground(canvas: Canvas, background: Background, left: Float, top: Float, right: Float, bottom: Float) {
        val padding = background.padding
        backgroundRect.set(left - padding.left, top - padding.top, right + padding.right, bottom + padding.bottom)
        val drawable = background.drawable
        if (drawable != null) {
            drawable.setBounds(
                backgroundRect.left.toInt(), backgroundRect.top.toInt(),
                backgroundRect.right.toInt(), backgroundRect.bottom.toInt()
            )
            drawable.draw(canvas)
        } else {
            background.color?.let {
                backgroundPaint.color = it
                val radius = backgroundRect.height() / 2
                canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = clickListener
        val spannable = text as? Spannable
        if (listener != null && spannable != null && layout != null) {
            val spans = Util.getEventSpan(this, spannable, event.x, event.y, ActionSpan::class.java)
            if (!spans.isNullOrEmpty()) {
                if (event.action == MotionEvent.ACTION_UP) {
                    listener(this, spans[0].action)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
