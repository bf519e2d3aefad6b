package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.journeyapps.barcodescanner.ScanContract;

/**
 * The activity result contracts under one name, picked by kind: 2 asks for one permission
 * (ActivityResultContracts.RequestPermission), 3 starts an activity for its result
 * (ActivityResultContracts.StartActivityForResult) and 4 scans a code (zxing's ScanContract). Each
 * call is handed to that contract.
 */
public final class X_2 extends ActivityResultContract<Object, Object> {
    public final int kind;
    private final ActivityResultContract contract;

    public X_2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                contract = new ActivityResultContracts.RequestPermission();
                break;
            case 3:
                contract = new ActivityResultContracts.StartActivityForResult();
                break;
            default:
                contract = new ScanContract();
                break;
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return contract.getSynchronousResult(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
