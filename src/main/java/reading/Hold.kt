package reading

class Hold {
}
