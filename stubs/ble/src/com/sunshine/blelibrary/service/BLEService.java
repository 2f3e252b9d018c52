/*
 * Stand-in for BLEService of the shared-bike lock library (com.sunshine.blelibrary), which no
 * registry serves. Only the members that the app calls: the bound service with its LocalBinder
 * and the lock connection, here one that scans over the adapter and connects to no lock.
 */
package com.sunshine.blelibrary.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import bluetooth.callbacks.BleConnection;
import bluetooth.callbacks.BleEventListener;
import bluetooth.callbacks.LeScanCallback;

public class BLEService extends Service {

    public class LocalBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Connection connection = new Connection();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BleConnection getConnection() {
        return connection;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    private static class Connection implements BleConnection {
        private LeScanCallback callback;
        private final BluetoothAdapter.LeScanCallback scan =
                (device, rssi, record) -> { if (callback != null) callback.onLeScan(device, rssi, record); };
        private boolean scanning;

        @Override
        public void startScan() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            scanning = adapter != null && adapter.startLeScan(scan);
        }

        /**
         * In this stub connect ignores both arguments, opens no link and never calls the listener,
         * so isConnected stays false; the library's connection is meant to reach the lock named by
         * lockSsid.
         */
        @Override
        public void connect(String lockSsid, BleEventListener bleEventListener) {
        }

        @Override
        public void setLeScanCallback(LeScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void close() {
            disconnect();
        }

        @Override
        public boolean isScanning() {
            return scanning;
        }

        @Override
        public void disconnect() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (scanning && adapter != null) adapter.stopLeScan(scan);
            scanning = false;
        }
    }
}
