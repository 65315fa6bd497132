package media;

public interface OutputProvider {
    /**
     * Returns the output for a track id; implementations may ignore the id.
     */
    a0.e_2 getOutput(int id);
}
