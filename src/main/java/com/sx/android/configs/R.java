package com.sx.android.configs;

public final class R {
}
