package com.dallevex.mtp.data.transporter;

public interface UpdateListener {
    void onUpdateSucceed();
}
