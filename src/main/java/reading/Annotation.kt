package reading

class Annotation {
}
