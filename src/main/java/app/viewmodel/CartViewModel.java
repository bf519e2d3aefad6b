package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.MapStep;
import androidx.lifecycle.MapStepObserver;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import common.ExecutorHolder;

/**
 * Exposes cart totals derived from the repository's cart items and shuts the repository's executor down when cleared.
 */
public final class CartViewModel extends ViewModel {
    public final ExecutorHolder args;
    public final MutableLiveData cartSource;
    public final MediatingLiveData cartData;
    public final MutableLiveData loadingState;
    public final MutableLiveData errorState;
    public final MutableLiveData productSource;
    public final MutableLiveData successState;

    /**
     * The bundles screen's picked category and sub-category, under the names it writes them by:
     * the same holders as errorState and successState, which it observes.
     */
    public final MutableLiveData category;
    public final MutableLiveData subCategory;

    public CartViewModel(ExecutorHolder executorHolder) {
        this.loadingState = new MutableLiveData();
        this.errorState = new MutableLiveData();
        this.successState = new MutableLiveData();
        this.category = this.errorState;
        this.subCategory = this.successState;
        this.args = executorHolder;
        this.cartSource = (MutableLiveData) executorHolder.cart;
        this.productSource = (MutableLiveData) executorHolder.products;
        CartDataMapper cartDataMapper = new CartDataMapper();
        MediatingLiveData mediatorLiveData;
        // Starts with a mapped value only when the source already holds one
        if (LiveDataUtils.isInitialized(this.cartSource)) {
            mediatorLiveData = new MediatingLiveData(cartDataMapper.apply(this.cartSource.getValue()));
        } else {
            // Both branches build a kind-1 mediator; this one just has no mapped starting value.
            mediatorLiveData = new MediatingLiveData(1);
        }
        MapStep update = new MapStep(mediatorLiveData, 1, cartDataMapper);
        MapStepObserver observer = new MapStepObserver(update, 0);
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
