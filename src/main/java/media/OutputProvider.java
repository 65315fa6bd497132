package media;

public interface OutputProvider {
    /**
     * Returns the output for a track id; implementations may ignore the id.
     */
    androidx.media3.datasource.DataSource getOutput(int id);
}
