// Stand-in for RxLife's entry class (rxlife-rxjava3, JitPack only, not served): asOnMain(owner) is
// a converter (for Observable.to) whose result delivers on the main thread and is disposed when the
// owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
