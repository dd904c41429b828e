package app.home;

import x4.b_2;

//Implementation with no operations
public final class NoOpCallback implements b_2.c_2 {
}
