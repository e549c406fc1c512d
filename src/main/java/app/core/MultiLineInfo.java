package app.core;

public class MultiLineInfo {
}
