package app.core;

public class LiveInfo2 {
}
