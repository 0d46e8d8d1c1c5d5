/*
 * Serializable wrapper for the throwable of a failed result; two instances are equal when their
 * throwables are equal.
 */
package app.result;

import java.io.Serializable;

public final class Failure implements Serializable {
   public final Throwable exception;

   public Failure(Throwable exception) {
      this.exception = exception;
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof Failure)) {
         return false;
      } else {
         Throwable exception = this.exception;
         Throwable otherException = ((Failure)other).exception;
         // Two null exceptions count as equal; otherwise the throwable's own equals decides.
         return exception == null ? otherException == null : exception.equals(otherException);
      }
   }

   @Override
   public int hashCode() {
      return this.exception.hashCode();
   }

   @Override
   public String toString() {
      return "Failure(" + this.exception + ')';
   }
}
