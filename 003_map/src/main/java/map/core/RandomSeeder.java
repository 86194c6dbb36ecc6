package map.core;

import iaik.security.random.SecRandom;

class RandomSeeder extends Thread {


    private final NCL ncl;

    RandomSeeder(NCL ncl) {
        this.ncl=ncl;
    }

    public void run(){
        //Setto la priorit minima al thread.
        setPriority(Thread.MIN_PRIORITY);
        // seeding is done in a background thread.
        SecRandom.getDefault().nextInt();
    }
}
