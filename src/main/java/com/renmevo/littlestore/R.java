package com.renmevo.littlestore;

public final class R {
}
