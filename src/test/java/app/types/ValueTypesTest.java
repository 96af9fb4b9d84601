/*
 * Plain JUnit checks of three value types: Pair equality, hashing and text; how Result and Failure
 * tell failures from values; and LazyValue computing once but retrying after a throw.
 */
package app.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import functions.Initializer;

import org.junit.Test;

public class ValueTypesTest {

  @Test
  public void pairsCompareByBothComponents() {
    assertEquals(new Pair("a", null), new Pair("a", null));
    assertNotEquals(new Pair("a", 1), new Pair("a", 2));
    // 31 times the first hash plus the second: 2 * 31 + 5 = 67 for these Integers.
    assertEquals(2 * 31 + 5, new Pair(2, 5).hashCode());
    assertEquals("(a, null)", new Pair("a", null).toString());
  }

  @Test
  public void resultsTellFailuresFromValues() {
    RuntimeException boom = new RuntimeException("boom");
    assertSame(boom, Result.exceptionOrNull(new Failure(boom)));
    // A Result wrapping a Throwable still counts as a value; only a Failure yields the exception.
    assertNull(Result.exceptionOrNull(new Result(boom)));
    assertEquals(new Result(new Failure(boom)), new Result(new Failure(boom)));
    // RuntimeException keeps identity equals, so Failures holding different exceptions with equal
    // messages differ.
    assertNotEquals(new Failure(boom), new Failure(new RuntimeException("boom")));
    assertEquals("Failure(java.lang.RuntimeException: boom)", new Result(new Failure(boom)).toString());
    assertEquals("Success(null)", new Result(null).toString());
    try {
      new Failure(null);
      fail();
    } catch (NullPointerException e) {
      assertEquals("Parameter specified as non-null is null: exception", e.getMessage());
    }
  }

  @Test
  public void lazyValueIsComputedOnceAndRetriedAfterAThrow() {
    final int[] calls = {0};
    LazyValue lazy = new LazyValue(new Initializer() {
      @Override
      public Object invoke() {
        // Throws only on the first call, so calls ends at 2: the failed attempt and one success,
        // with the last getValue served from the stored value.
        if (calls[0]++ == 0) throw new IllegalStateException("not ready");
        return "ready";
      }
    });
    assertEquals("Lazy value not initialized yet.", lazy.toString());
    try {
      lazy.getValue();
      fail();
    } catch (IllegalStateException expected) {
      // the value stays unset
    }
    assertEquals("ready", lazy.getValue());
    assertEquals("ready", lazy.getValue());
    assertEquals(2, calls[0]);
    assertEquals("ready", lazy.toString());
  }
}
