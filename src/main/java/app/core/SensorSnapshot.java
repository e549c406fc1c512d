/*
 * Captures one device-orientation reading as JSON. getSensorJson starts a shared singleton
 * listener for the accelerometer and the magnetometer, then blocks the calling thread while it
 * waits for a rotation matrix. onSensorChanged keeps the latest reading of each sensor and, once
 * both are present and getRotationMatrix succeeds, unregisters and sets done. toJson then emits
 * the rotation matrix and the latest gravity values. All state lives in the singleton, so
 * overlapping calls share it.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SensorSnapshot {


    public static class SensorCollector implements SensorEventListener {
        public static SensorCollector INSTANCE = new SensorCollector();

        /**
         * Set by start; toJson uses it to unregister, so start must run first.
         */
        public Context context;
        /**
         * Never reset between calls, so a capture that fails can report the matrix and gravity
         * from an earlier call.
         */
        public SensorData sensorData;
        /**
         * Reset by start and set only once a rotation matrix has been computed.
         */
        public boolean done;

        public SensorCollector() {
            context = null;
            sensorData = new SensorData();
            done = false;
        }

        public static SensorCollector getInstance() {
            return INSTANCE;
        }

        public static class SensorData {
            /**
             * A 3x3 matrix in 9 floats, filled in place by getRotationMatrix; it stays all zeros
             * until the first success.
             */
            public float[] rotationMatrix;

            public float[] gravity;
            public float[] geomagnetic;
            public float[] inclinationMatrix;

            public SensorData() {
                rotationMatrix = new float[9];

                gravity = null;
                geomagnetic = null;
                inclinationMatrix = new float[9];
            }
        }

        public String toJson() {
            // Counts polls: the post-decrement allows exactly five sleeps of 200 ms before the
            // loop gives up.
            int timeout = 5;
            try {
                // 最多等待约1秒，直到旋转矩阵计算完成
                while (!done && timeout-- > 0) {
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When no matrix arrived in time, the listener is removed here so the sensors do not
            // keep running.
            if (!done) {
                ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            }
            JsonArray rotation = new JsonArray();
            JsonArray gravity = new JsonArray();
            // Always yields 9 entries, whether or not the matrix was computed.
            for (float x : sensorData.rotationMatrix) {
                rotation.add(x);
            }
            // If no accelerometer reading has arrived yet, gravity is still null and this loop
            // is skipped.
            if (sensorData.gravity != null) {
                for (float x: sensorData.gravity) {
                    gravity.add(x);
                }
            }

            JsonObject ret = new JsonObject();
            ret.add("rotation", rotation);
            ret.add("gravity", gravity);

            return ret.toString();
        }

        public void start(Context ctx) {
            context = ctx;
            done = false;
            SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Both sensors are registered at the UI delivery rate; the listener is removed in
            // onSensorChanged or in toJson.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:
                    sensorData.geomagnetic = event.values;
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    sensorData.gravity = event.values;
                    break;
            }
            // The matrix needs a reading from both sensors, so the first events are only stored.
            if (sensorData.gravity == null || sensorData.geomagnetic == null)
                return;
            // getRotationMatrix can fail, for example in free fall; listening continues until it
            // succeeds or the wait in toJson ends, then stops.
            if (SensorManager.getRotationMatrix(sensorData.rotationMatrix, sensorData.inclinationMatrix, sensorData.gravity, sensorData.geomagnetic)) {
                SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                mSensorManager.unregisterListener(this);
                done = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Blocks the caller for up to about one second.
     */
    public static String getSensorJson(Context context) {
        SensorCollector.getInstance().start(context);
        return SensorCollector.getInstance().toJson();
    }



}
