/*
 * Declares an empty public class with no fields or methods.
 */
package com.draggable.library.extension.entities;

public class DraggableImageInfo_$$ExternalSynthetic0 {
}
