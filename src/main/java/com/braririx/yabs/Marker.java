package com.braririx.yabs;

// Dummy
class Marker {
}
