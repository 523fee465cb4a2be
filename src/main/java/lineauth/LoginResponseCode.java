package lineauth;

public enum LoginResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
