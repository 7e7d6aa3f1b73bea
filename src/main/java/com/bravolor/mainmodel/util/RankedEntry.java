/*
 * Sortable entry whose natural order puts higher order values first. Its equality and hashing
 * depend on whether order is set.
 */
package com.bravolor.mainmodel.util;

public class RankedEntry implements Comparable {

  /**
   * -1 means unranked: such entries match by position in equals and hashCode. An order of 0 or
   * more matches by key.
   */
  public int order = -1;
  public Item key;
  public int position;
  public int createdDate;

  @Override
  public int compareTo(Object o) {
    RankedEntry another = (RankedEntry) o;
    // Reversed, so sorting gives descending order. Equal orders give 0 even when equals is false.
    if (this.order > another.order)
      return -1;
    else if (this.order < another.order)
      return 1;
    else
      return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    RankedEntry other = (RankedEntry) obj;
    if (order > -1) {
      if (key == null) {
        if (other.key != null)
          return false;
      } else if (!key.equals(other.key))
        return false;
    } else {
      if (position != other.position)
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    if (order > -1)
      result = prime * result + ((key == null) ? 0 : key.hashCode());
    else
      result = prime * result + position;
    return result;
  }
}
