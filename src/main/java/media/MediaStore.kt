package media

/** Where picked and captured media are kept. */
class MediaStore
