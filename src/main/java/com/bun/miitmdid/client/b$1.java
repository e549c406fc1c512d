/*
 * AsyncTask that keeps the b instance it was built with in both fields; its background and
 * completion steps are declared native, so they are implemented outside Java.
 */
package com.bun.miitmdid.client;

import android.os.AsyncTask;

public class b$1 extends AsyncTask {

    public final b b;
    public b a;

    public b$1(final b client) {
        super();
        this.b = client;
        this.a = this.b;
    }

    public native b.b_2 a(Void... params);

    public native void a(b.b_2 error);

    @Override
    public native Object doInBackground(Object[] params);

    @Override
    public native void onPostExecute(Object result);

}
