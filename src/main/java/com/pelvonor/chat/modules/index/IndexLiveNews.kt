/*
 * Holds a plain list of string entries under list.
 */
package com.pelvonor.chat.modules.index

data class IndexLiveNews(val list: List<String>)
