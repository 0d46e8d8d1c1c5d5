/*
 * Serializable lambda base whose toString shows its first implemented generic interface.
 */
package app.intrinsics;

import java.io.Serializable;
import java.util.Objects;

public abstract class LambdaBase implements Serializable {
   @Override
   public String toString() {
      // renders the implemented function interface without its package prefix
      String rendered = getClass().getGenericInterfaces()[0].toString();
      if (rendered.startsWith("kotlin.jvm.functions.")) {
         // 21 is the prefix length, so kotlin.jvm.functions.Function1<A, B> becomes Function1<A,
         // B>.
         rendered = rendered.substring(21);
      }
      NullChecks.checkNotNullParameter(rendered, "Reflection.renderLambdaToString(this)");
      return rendered;
   }

   public LambdaBase(int arity) {}
}
