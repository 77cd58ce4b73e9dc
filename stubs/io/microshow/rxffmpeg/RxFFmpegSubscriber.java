package io.microshow.rxffmpeg;

// Stand-in for RxFFmpeg's subscriber (io.microshow.rxffmpeg): turns the items of
// runCommandRxJava's Flowable into onProgress / onFinish and a failure into onError(message);
// dispose() stops the running ffmpeg.

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress item) {
        if (item.finished) {
            onFinish();
        } else {
            onProgress(item.progress, item.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onStart() {
        request(Long.MAX_VALUE);
    }
}
