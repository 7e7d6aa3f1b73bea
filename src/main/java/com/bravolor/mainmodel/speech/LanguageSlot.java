package com.bravolor.mainmodel.speech;

/**
 * Identifies which language slot (first or second) to use in a speak() call.
 */
public enum LanguageSlot {
    /**
     * Any value other than FIRST_LANG selects the second slot.
     */
    FIRST_LANG,
    SECOND_LANG
}
