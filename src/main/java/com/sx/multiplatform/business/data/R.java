package com.sx.multiplatform.business.data;

public final class R {
}
