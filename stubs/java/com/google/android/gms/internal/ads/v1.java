// Stands in for the Mobile Ads SDK's named stage of a signal task chain.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletionException;

import unnamed.FutureResult;
import unnamed.SignalPipeline;

public final class v1 {
    public final FutureResult<?> input;
    public final li task;
    public final SignalPipeline pipeline;

    public v1(FutureResult<?> input, li task, SignalPipeline pipeline) {
        this.input = input;
        this.task = task;
        this.pipeline = pipeline;
    }

    public static v1 c(FutureResult<?> input, li task, SignalPipeline pipeline) {
        return new v1(input, task, pipeline);
    }

    /** The next stage runs step on the pipeline's executor once this one completes. */
    public v1 d(Callable<?> step) {
        return new v1((FutureResult<?>) input.thenApplyAsync(ignored -> {
            try {
                return step.call();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        }, pipeline.executor), task, pipeline);
    }

    public FutureResult k() {
        return input;
    }
}
