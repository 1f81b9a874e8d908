package com.renmevo.network;

public final class R {
}
