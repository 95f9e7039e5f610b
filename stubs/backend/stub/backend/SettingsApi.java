package stub.backend;

// SKELETON: to be written
class SettingsApi {
    static void register(Backend b) {
    }
}
