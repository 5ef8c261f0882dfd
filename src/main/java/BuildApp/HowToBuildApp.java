package BuildApp;

public class HowToBuildApp {
}
