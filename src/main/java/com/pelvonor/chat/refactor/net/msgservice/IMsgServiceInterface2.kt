/*
 * Declares an empty interface with no members, so implementing it requires nothing.
 */
package com.pelvonor.chat.refactor.net.msgservice

interface IMsgServiceInterface2{
}
