/*
 * Declares an empty class with no members.
 */
package com.pelvonor.chat.modules.index.adapter

class NearByNewAdapter {
}
