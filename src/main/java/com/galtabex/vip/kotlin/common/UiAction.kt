package com.galtabex.vip.kotlin.common

/**
 * What a save tells its screen: under way, done or failed.
 */
enum class UiAction {
    /**
     * SAVING comes first; SUCCESS or FAILED ends the save.
     */
    SAVING, SUCCESS, FAILED
}
