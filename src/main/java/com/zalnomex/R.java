package com.zalnomex;

public final class R {

}
