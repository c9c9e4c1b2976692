/*
 * Declares the DialogManager class, which has no members or behavior.
 */
package com.pelvonor.common.utils

class DialogManager
