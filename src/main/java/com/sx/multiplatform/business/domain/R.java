package com.sx.multiplatform.business.domain;

public final class R {
}
