// Stand-in for Fetch2's Func2 callback (its result may be null).
package com.tonyodev.fetch2;

public interface Func2<R> {
    void call(R result);
}
