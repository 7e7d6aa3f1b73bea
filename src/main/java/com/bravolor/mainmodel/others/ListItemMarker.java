package com.bravolor.mainmodel.others;

// Marks the start of an ordered list item until its margin span is applied.
class ListItemMarker {
    /**
     * Carries no state; only its class and position in the text matter.
     */
    ListItemMarker() {
    }
}
