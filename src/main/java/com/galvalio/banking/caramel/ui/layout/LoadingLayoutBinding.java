package com.galvalio.banking.caramel.ui.layout;

import android.widget.ProgressBar;

/**
 * View binding of the loading indicator: a progress bar, which is also the root.
 */
public final class LoadingLayoutBinding {
    public final ProgressBar root;
    public final ProgressBar progressBar;

    public LoadingLayoutBinding(ProgressBar progressBar) {
        this.root = progressBar;
        this.progressBar = progressBar;
    }
}
