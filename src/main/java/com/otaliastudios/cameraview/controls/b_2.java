/*
 * Reads twelve camera settings from a styled-attribute array and stores them as raw int codes.
 * When an attribute is absent, each falls back to its setting's DEFAULT value. Each getter turns
 * its code back into the enum through fromValue. All reading happens in the constructor, so the
 * getters never touch the array and still work after it is recycled.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;
import android.content.res.TypedArray;

import lf.g_2;

public class b_2 {

    private int a;
    private int b;
    private int c;
    private int d;
    private int e;
    private int f;
    private int g;
    private int h;
    private int i;
    private int j;
    private int k;
    private int l;

    /**
     * The array is read but not recycled here, so recycling it stays with the caller.
     */
    public b_2(Context context, TypedArray array) {
        a = array.getInteger(g_2.M,
                Preview.DEFAULT.value());
        b = array.getInteger(g_2.i,
                Facing.DEFAULT(context).value());
        c = array.getInteger(g_2.k,
                Flash.DEFAULT.value());
        d = array.getInteger(g_2.v,
                Grid.DEFAULT.value());
        e = array.getInteger(g_2.g0,
                WhiteBalance.DEFAULT.value());
        f = array.getInteger(g_2.y,
                Mode.DEFAULT.value());
        g = array.getInteger(g_2.x,
                Hdr.DEFAULT.value());
        h = array.getInteger(g_2.b,
                Audio.DEFAULT.value());
        i = array.getInteger(g_2.U,
                VideoCodec.DEFAULT.value());
        j = array.getInteger(g_2.d,
                AudioCodec.DEFAULT.value());
        k = array.getInteger(g_2.g,
                Engine.DEFAULT.value());
        l = array.getInteger(g_2.z,
                PictureFormat.DEFAULT.value());
    }

    /**
     * Getter letters do not follow field letters. For example, h() decodes field f as a Mode,
     * while f() decodes field d as a Grid.
     */
    public Audio a() {
        return Audio.fromValue(h);
    }

    public AudioCodec b() {
        return AudioCodec.fromValue(j);
    }

    public Engine c() {
        return Engine.fromValue(k);
    }

    public Facing d() {
        return Facing.fromValue(b);
    }

    public Flash e() {
        return Flash.fromValue(c);
    }

    public Grid f() {
        return Grid.fromValue(d);
    }

    public Hdr g() {
        return Hdr.fromValue(g);
    }

    public Mode h() {
        return Mode.fromValue(f);
    }

    public PictureFormat i() {
        return PictureFormat.fromValue(l);
    }

    public Preview j() {
        return Preview.fromValue(a);
    }

    public VideoCodec k() {
        return VideoCodec.fromValue(i);
    }

    public WhiteBalance l() {
        return WhiteBalance.fromValue(e);
    }
}
