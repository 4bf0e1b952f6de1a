package com.dalratix.motorke;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host's part of starting an activity, for the start and the tests (robolectric.properties): as Android does when
 * startActivity runs, the started activity gets a copy of the intent made through a Parcel, so what the caller changes
 * in its extras afterwards doesn't reach it.
 */
@Implements(Instrumentation.class)
public class ParcelledStarts extends ShadowInstrumentation {

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                               Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, parcelled(intent), requestCode, options);
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                                                               Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, parcelled(intent), requestCode, options);
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
