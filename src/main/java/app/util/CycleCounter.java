/*
 * Cycles count between 1 and 2: each tick increments it, and a tick that finds 2 resets it to 1
 * and returns true.
 */
package app.util;

public class CycleCounter {

  public int count;

  public CycleCounter(final int count) {
    this.count = count;
  }

  public CycleCounter(final int count, final boolean force) {
    this.count = 1;
  }

  public boolean tick() {
    if (this.count == 2) {
      this.count = 1;
      return true;
    }

    this.count++;
    return false;
  }
}
