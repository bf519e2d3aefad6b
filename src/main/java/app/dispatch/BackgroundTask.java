/*
 * Packs a kind code, a target and an argument into one Runnable, so one class can carry many
 * unrelated deferred actions to an executor or UI thread. run() switches on kind, then casts
 * target and argument to the types that branch expects. The branches return a barcode scan result
 * to the calling activity, deliver a font, request a delivery cost, geocode forward and reverse,
 * hand off providers, set thread priority, bridge a Callable or a blocking fetch into a
 * TaskCompletionSource, add to the cart and finish jobs. Callers must pair each kind with matching
 * target and argument types, or the casts throw ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import app.address.CameraUpdateRunnable;
import app.address.GeocodeResultListener;
import app.address.MapsTaskRunnable;
import app.core.CallbackHolder;
import com.galvalio.banking.caramel.util.IntentExtras;

import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;
import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;

import scanner.ImageFrame;
import scanner.ScanResultHolder;
import scanner.ScanState;

import com.google.zxing.ResultMetadataType;
import com.google.zxing.Result;

import components.PendingResultQueue;
import components.SettableSource;

import executors.PriorityRunnable;
import com.google.android.gms.tasks.TaskCompletionSource;

import execution.CloseableTask;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import repository.CartSnapshotSource;
import common.ExecutorHolder;

import com.google.gson.Gson;

import androidx.core.content.res.ResourcesCompat;
import com.google.firebase.messaging.FirebaseMessagingInternals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

// Runs one of several deferred actions, chosen by kind, on a target with an argument.
public final class BackgroundTask implements Runnable {
    /**
     * Picks the switch branch in run(); any value outside 0 to 12 takes the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match what that branch casts it to.
     */
    public final Object target;
    /**
     * Second input to the branch, such as a result holder, callback, provider or wrapped runnable.
     */
    public final Object argument;

    public BackgroundTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Builds the scan result Intent, sets it as the activity's result and finishes the
            // scan screen.
            case 9: {
                ScanState state = (ScanState) ((CallbackHolder) this.target).target;
                boolean process = state.returnImagePath;
                ScanResultHolder resultHolder = (ScanResultHolder) this.argument;
                Activity activity = state.activity;
                String path = null;
                // The frame is saved as an image file only when the scan state asks for an image
                // path; otherwise path stays null and no path extra is added.
                if (process) {
                    ImageFrame frame = resultHolder.frame;
                    Rect rect = new Rect(0, 0, frame.luminance.width, frame.luminance.height);
                    YuvImage image = new YuvImage(frame.luminance.data, frame.imageFormat, frame.luminance.width, frame.luminance.height, null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Luminance data is encoded to JPEG at quality 90 first, because BitmapFactory
                    // needs encoded bytes to decode from.
                    image.compressToJpeg(rect, 90, baos);
                    byte[] data = baos.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each side, so a 1280x720 frame decodes to 640x360.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Rotating only when the frame reports a nonzero angle avoids copying the
                    // bitmap for upright frames.
                    if (frame.rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(frame.rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // The file goes in the activity's cache directory; if any step throws
                        // IOException the warning is logged and path stays null.
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        path = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("i", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", resultHolder.result.getText());
                Result result = resultHolder.result;
                intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                byte[] rawBytes = result.getRawBytes();
                // Raw bytes are added only when present and non-empty.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
                // Every metadata extra is optional and is added only when its key has a value.
                if (metadata != null) {
                    ResultMetadataType upcEanExtension = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(upcEanExtension)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(upcEanExtension).toString());
                    }
                    Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String ecLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable<byte[]> byteSegments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        // Segments become numbered extras starting at 0, so two segments give
                        // suffixes 0 and 1.
                        int segmentIndex = 0;
                        Iterator<byte[]> it = byteSegments.iterator();
                        while (it.hasNext()) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, it.next());
                            segmentIndex++;
                        }
                    }
                }
                if (path != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", path);
                }
                // -1 is Activity.RESULT_OK, so the caller receives the Intent as a successful
                // result.
                activity.setResult(-1, intent);
                state.finishActivity();
                return;
            }
            case 0: {
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }
            case 1: {
                // Builds a delivery-cost request from the straight-line distance between a fixed
                // origin and the address.
                DeliveryAddressActivity deliveryAddressActivity = (DeliveryAddressActivity) this.target;
                DeliveryAddress deliveryAddress = (DeliveryAddress) this.argument;
                // One-way distance in km from a fixed origin to the delivery address.
                float[] results = new float[1];
                Location.distanceBetween(0.31481364662296646d, 32.57886338979006d, deliveryAddress.getLatitude(), deliveryAddress.getLongitude(), results);
                // distanceBetween writes metres into results[0]; dividing by 1000 gives
                // kilometres, so 2500 m becomes 2.5.
                double distanceKm = results[0] / 1000.0f;
                HashMap<String, String> params = new HashMap<>();
                params.put("command", "GETDELIVERYCOST");
                // A fresh random request id is sent with each request.
                params.put("request_id", UUID.randomUUID().toString());
                params.put("deliveryAddress", new Gson().toJson(deliveryAddress));
                params.put("oneWayDistance", String.valueOf(distanceKm));
                // The request is sent only when the activity is not in editing mode; otherwise the
                // built params are dropped.
                if (!deliveryAddressActivity.isEditing) {
                    deliveryAddressActivity.viewModel.sendRequest(params);
                    return;
                }
                return;
            }
            case 2: {
                // Forward geocodes a place name and moves the map camera to the first match.
                MapsActivity mapsActivity = (MapsActivity) this.target;
                String place = (String) this.argument;
                try {
                    Geocoder geocoder = new Geocoder(mapsActivity, Locale.getDefault());
                    // From API level 33 the listener-based lookup is used; older levels call the
                    // synchronous method, which blocks the current thread.
                    if (Build.VERSION.SDK_INT >= 33) {
                        IntentExtras.getFromLocationName(geocoder, place, new GeocodeResultListener(mapsActivity, 0));
                    } else {
                        try {
                            // At most one match is requested; an empty or null list leaves the
                            // camera where it is.
                            List<Address> addressList = geocoder.getFromLocationName(place, 1);
                            if (addressList != null && !addressList.isEmpty()) {
                                double latitude = addressList.get(0).getLatitude();
                                double longitude = addressList.get(0).getLongitude();
                                LatLng latLng = new LatLng(latitude, longitude);
                                // The camera update is posted to the UI thread because this branch
                                // may run off it.
                                mapsActivity.runOnUiThread(new CameraUpdateRunnable(mapsActivity, latLng, 0));
                            }
                        } catch (IOException e) {
                            Log.e("ShopApp", "geoLocate: ", e);
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("ShopApp", "GeoCoder: ", e);
                    return;
                }
            }
            case 3: {
                // Reverse geocodes the activity's current address coordinates and stores the first
                // result's formatted text as the delivery address.
                Geocoder geocoder = (Geocoder) this.argument;
                try {
                    // Up to two results are requested, but only the first is used.
                    List<Address> addresses = geocoder.getFromLocation(((MapsActivity) this.target).address.getLatitude(), ((MapsActivity) this.target).address.getLongitude(), 2);
                    if (addresses != null && !addresses.isEmpty()) {
                        ((MapsActivity) this.target).address.setDeliveryAddress(MapsActivity.formatAddress(addresses.get(0)));
                        ((MapsActivity) this.target).runOnUiThread(new MapsTaskRunnable((MapsActivity) this.target, 0));
                    } else {
                        Log.e("ShopApp", "No address found for the given coordinates.");
                    }
                } catch (IOException e) {
                    // On IOException the UI thread gets the kind 1 runnable instead of kind 0;
                    // other exception types are not caught here.
                    Log.e("ShopApp", "Reverse geocoding failed: ", e);
                    ((MapsActivity) this.target).runOnUiThread(new MapsTaskRunnable((MapsActivity) this.target, 1));
                }
                return;
            }
            case 4: {
                // Hands the provider to the waiting deferred handler; each source accepts a
                // provider only once.
                SettableSource source = (SettableSource) this.target;
                Provider provider = (Provider) this.argument;
                // A second call finds the provider already set and throws before changing
                // anything.
                if (source.provider != SettableSource.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler<Object> deferred;
                synchronized (source) {
                    // Both fields change together under the source's lock. The handler that waits
                    // for the provider is taken out with them and given it once the lock is left.
                    deferred = source.deferred;
                    source.deferred = null;
                    source.provider = provider;
                }
                // The handler is called after the lock is released, so the provider is passed on
                // without holding the source's monitor.
                deferred.handle(provider);
                return;
            }
            case 5: {
                // Adds a provider's value to the queue, or parks the provider when values are not
                // ready yet.
                PendingResultQueue queue = (PendingResultQueue) this.target;
                Provider holder = (Provider) this.argument;
                synchronized (queue) {
                    // Until values exist, holders are kept and resolved later.
                    if (queue.values == null) {
                        queue.pending.add(holder);
                    } else {
                        // Once values exist the provider is resolved at once, inside the lock, so
                        // additions stay ordered with any drain of pending.
                        queue.values.add(holder.get());
                    }
                }
                return;
            }
            case 6: {
                // Sets the current thread's priority and optional StrictMode policy, then runs the
                // wrapped task on that thread.
                PriorityRunnable priorityRunnable = (PriorityRunnable) this.target;
                android.os.Process.setThreadPriority(priorityRunnable.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = priorityRunnable.threadPolicy;
                // A null policy leaves the thread's existing StrictMode policy unchanged.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            }
            case 7: {
                // Runs a Callable and completes the task source with its return value, or with the
                // exception it threw.
                CallbackHolder callbackHolder = (CallbackHolder) this.argument;
                try {
                    Object result = ((Callable) this.target).call();
                    ((TaskCompletionSource) callbackHolder.target).setResult(result);
                } catch (Exception taskException) {
                    ((TaskCompletionSource) callbackHolder.target).setException(taskException);
                }
                return;
            }
            case 8: {
                // Adds the product to the cart database, then refreshes the cart; a failure in
                // either step is logged and refresh is skipped if the insert throws.
                ExecutorHolder repository = (ExecutorHolder) this.target;
                Product product = (Product) this.argument;
                try {
                    CaramelDatabaseHelper.addToCart(product);
                    repository.refreshCart();
                } catch (Exception e) {
                    Log.e("CartRepository", "Error adding item to cart", e);
                }
                return;
            }
            case 10: {
                // Runs the wrapped task and calls finish() in finally, so it runs even when the
                // task throws.
                CloseableTask closeableTask = (CloseableTask) this.target;
                try {
                    ((Runnable) this.argument).run();
                } finally {
                    closeableTask.finish();
                }
                return;
            }
            case 11: {
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            }
            case 12: {
                // Fetches the messaging token on this thread and completes the callback with it or
                // with the exception.
                TaskCompletionSource<String> callback = (TaskCompletionSource) this.argument;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                try {
                    String token = FirebaseMessagingInternals.blockingGetToken(firebaseMessaging);
                    callback.setResult(token);
                } catch (Exception e) {
                    callback.setException(e);
                }
                return;
            }
            default: {
                // Every kind not matched above lands here: the cart snapshot is read and the
                // callback gets the string or the exception.
                TaskCompletionSource<String> callback = (TaskCompletionSource) this.argument;
                CartSnapshotSource source = (CartSnapshotSource) this.target;
                try {
                    String snapshot = source.getSnapshot();
                    callback.setResult(snapshot);
                } catch (Exception e) {
                    callback.setException(e);
                }
            }
        }
    }
}
