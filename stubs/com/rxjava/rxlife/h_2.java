// Stand-in for RxLife's entry class (rxlife-rxjava3, JitPack only, not served), under the
// obfuscated name PrivacyActivity calls: h_2.c(owner) is a converter (for Observable.to) whose
// result delivers on the main thread and is disposed when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class h_2 {
    private h_2() {
    }

    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
