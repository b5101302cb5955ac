package com.sx.business.domain;

public final class R {
}
