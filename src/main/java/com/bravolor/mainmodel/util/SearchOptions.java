package com.bravolor.mainmodel.util;

public class SearchOptions {

    public String label;
    public int code, actionType, color, createdDate, itemCount;

    public SearchOptions(){
        this.actionType = 2;
    }

    /**
     * The float is truncated toward zero, e.g. 2.9f gives code 2.
     */
    public SearchOptions(float key) {
        this.code = (int)key;
    }

    /**
     * Every instance built here gets code -1, so they are all equal to each other whatever their
     * actionType.
     */
    public SearchOptions(int actionType) {
        this.actionType = actionType;
        this.code = -1;
    }

    /**
     * Only code feeds hash and equality; label, actionType, color, createdDate and itemCount are ignored.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + code;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SearchOptions other = (SearchOptions) obj;
        if (this.code != other.code)
            return false;
        return true;
    }

}
