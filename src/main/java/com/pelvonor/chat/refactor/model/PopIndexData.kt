/*
 * Response model that extends BaseResponseMode and carries a PopIndexBean in its data field.
 */
package com.pelvonor.chat.refactor.model

data class PopIndexData(
    val data: PopIndexBean
) : BaseResponseMode()
