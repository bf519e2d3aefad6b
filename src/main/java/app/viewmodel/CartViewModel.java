package app.viewmodel;

import androidx.lifecycle.A_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.W_2;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import common.ExecutorHolder;

/**
 * Exposes cart totals derived from the repository's cart items and shuts the repository's executor down when cleared.
 */
public final class CartViewModel extends ViewModel {
    public final ExecutorHolder args;
    public final C_2 cartSource;
    public final MediatingLiveData cartData;
    public final C_2 loadingState;
    public final C_2 errorState;
    public final C_2 productSource;
    public final C_2 successState;

    /**
     * The bundles screen's picked category and sub-category, under the names it writes them by:
     * the same holders as errorState and successState, which it observes.
     */
    public final C_2 category;
    public final C_2 subCategory;

    public CartViewModel(ExecutorHolder executorHolder) {
        this.loadingState = new C_2();
        this.errorState = new C_2();
        this.successState = new C_2();
        this.category = this.errorState;
        this.subCategory = this.successState;
        this.args = executorHolder;
        this.cartSource = (C_2) executorHolder.cart;
        this.productSource = (C_2) executorHolder.products;
        CartDataMapper cartDataMapper = new CartDataMapper();
        MediatingLiveData mediatorLiveData;
        // Starts with a mapped value only when the source already holds one
        if (this.cartSource.isInitialized()) {
            mediatorLiveData = new MediatingLiveData(cartDataMapper.apply(this.cartSource.d()));
        } else {
            // Both branches build a kind-1 mediator; this one just has no mapped starting value.
            mediatorLiveData = new MediatingLiveData(1);
        }
        V_2 update = new V_2(mediatorLiveData, 1, cartDataMapper);
        W_2 observer = new W_2(update, 0);
        // The cart source is added once here; adding it again with another observer would throw.
        mediatorLiveData.addSource(this.cartSource, observer);
        this.cartData = mediatorLiveData;
    }

    @Override
    public final void onCleared() {
        ExecutorService executorService = this.args.executor;
        executorService.shutdown();
        new Thread(() -> {
            try {
                // Shutdown lets queued and running tasks finish for up to 60 seconds, waiting on a
                // background thread meanwhile, then forces them.
                if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                // On interruption the executor is forced down and the interrupt flag is restored so
                // the waiting thread still sees it.
                executorService.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
