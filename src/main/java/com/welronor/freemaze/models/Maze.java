/*
 * Generates a seeded grid maze and prints it to standard output as text. The constructor walls
 * every cell, then createLab carves passages by a randomized depth-first walk from a random
 * interior cell, pushing each step on a stack and popping back at dead ends. All choices come from
 * one Random seeded with the given seed, so a seed always yields the same maze.
 */
package com.welronor.freemaze.models;

import java.util.Random;

public class Maze {

  /**
   * Wall bits per cell, as the carving code uses them: 1 toward y+1, 8 toward y-1, 4 toward x+1, 2
   * toward x-1; 15 means all four walls, which marks an unvisited cell.
   */
  public int my_maze[][];
  public int width;
  public int height;
  long seed;



  Random randomGen;

  public Maze(int xLen, int yLen, long newSeed) {
	  width = xLen;
	  height = yLen;
	  // Cells are indexed as my_maze[x][y].
	  this.my_maze = new int[xLen][yLen];
	  seed = newSeed;
	  for(int x=0; x<xLen; x++) {
	     for(int y=0; y<yLen; y++) {
	        // Border cells keep only their inward wall and never equal 15, so they are never
	        // visited and fence the walk inside the array.
	        if (y==0)           my_maze[x][y]=1;
	        else if (y==yLen-1) my_maze[x][y]=8;
	        else if (x==0)      my_maze[x][y]=4;
	        else if (x==xLen-1) my_maze[x][y]=2;
	        else                my_maze[x][y]=15;
	     }
	  }
	  randomGen= new Random(newSeed);

	  createLab(this);
	}
  // Cells are addressed as x*100 + y
  private int getCell(Maze laberinto, int locatec) {
		// Only round-trips while y is below 100, e.g. 305 gives x=3, y=5.
		return laberinto.my_maze[locatec/100][locatec%100];
	}

  private void createLab(Maze laberinto) {
	  int current_cell;
	  // nextInt(width-2)+1 falls in 1..width-2, so width and height must be at least 3.
	  current_cell = randomGen.nextInt(laberinto.width-2) +1;
	  int y = randomGen.nextInt(laberinto.height-2) +1;
	  current_cell = current_cell*100 +y;
	  System.out.print(seed+"\n");

	  // mantener una cuenta de las casillas visitadas
	  int num_visitas = 1;
	  int tmpNumpadres = 0;
	  int contar = 0;
	  // Backtracking stack with contar as its size; at most one push per visited cell, so
	  // width*height slots are enough.
	  int padres[] = new int[laberinto.width * laberinto.height];


  while (num_visitas < ((laberinto.width-2 )* (laberinto.height-2))) { // Cuando visites todas las casillas
	  tmpNumpadres = 0;
	  int celdas_vecinos[] = new int[4];
	  if (getCell(laberinto, current_cell + 1) == 15) {// Vecino está hacia el norte
		  celdas_vecinos[tmpNumpadres] = current_cell + 1;
		  tmpNumpadres++;
		  }
	  if (getCell(laberinto, current_cell - 1) == 15) {// Vecino hacia el sur
		  celdas_vecinos[tmpNumpadres] = current_cell - 1;
		  tmpNumpadres++;
		  }
	  if (getCell(laberinto, current_cell + 100) == 15) {// Vecino hacia el este
		  celdas_vecinos[tmpNumpadres] = current_cell + 100;
		  tmpNumpadres++;
		  }
	  if (getCell(laberinto, current_cell - 100) == 15) {// Vecino hacia el oeste
		  celdas_vecinos[tmpNumpadres] = current_cell - 100;
		  tmpNumpadres++;
		  }
	  
	  if (tmpNumpadres == 0) {// Sin vecinos sin visitar
		  current_cell = padres[contar-1];
		  contar--;
	  }
	  else {
        // Elegir un vecino al azar.  
		  num_visitas++;
		  int choice_index = randomGen.nextInt(tmpNumpadres); // 0, 1, 2, 3
		  int chosenNeighbor = celdas_vecinos[choice_index];
		  // Borrar Pared
		  if (chosenNeighbor == (current_cell + 1)) {
			   // Both sides lose the shared wall bit, e.g. a first step from 305 to 306 turns 15
			   // into 14 and the neighbour's 15 into 7, which also marks it visited.
			   laberinto.my_maze[current_cell/100][current_cell%100]--;
			   laberinto.my_maze[chosenNeighbor/100][chosenNeighbor%100]-=8;
		  } // Vecinos hacia el sur
		  if (chosenNeighbor == (current_cell - 1)) {
			   laberinto.my_maze[current_cell/100][current_cell%100]-=8;
			   laberinto.my_maze[chosenNeighbor/100][chosenNeighbor%100]--;
		  }// Vecinos hacia el este
		  if (chosenNeighbor == (current_cell + 100)) {
			  laberinto.my_maze[current_cell/100][current_cell%100]-=4;
			  laberinto.my_maze[chosenNeighbor/100][chosenNeighbor%100]-=2;
		  }// Vecinos hacia el oeste
		  if (chosenNeighbor == (current_cell - 100)) {
			  laberinto.my_maze[current_cell/100][current_cell%100]-=2;
			  laberinto.my_maze[chosenNeighbor/100][chosenNeighbor%100]-=4;
		  }
		  padres[contar] = current_cell;
		  contar++;
		  current_cell = chosenNeighbor;
	  }
  }

// Rows print top-down, two characters a cell: '|' for bit 2, else '_' for bit 8, then '_' for bit
// 8; bits 1 and 4 show through the neighbours' bits 8 and 2.
for (int yy = height-1; yy > -1; yy--)  {
	for (int xx = 0; xx < width; xx++){
		switch (my_maze[xx][yy]){
		case 0: System.out.print("  ");
		break;
		case 1: System.out.print("  ");
		break;
		case 2: System.out.print("| ");
		break;
		case 3: System.out.print("| ");
		break;
		case 4: System.out.print("  ");
		break;
		case 5: System.out.print("  ");
		break;
		case 6: System.out.print("| ");
		break;
		case 7: System.out.print("| ");
		break;
		case 8: System.out.print("__");
		break;
		case 9: System.out.print("__");
		break;
		case 10: System.out.print("|_");
		break;
		case 11: System.out.print("|_");
		break;
		case 12: System.out.print("__");
		break;
		case 13: System.out.print("__");
		break;
		case 14: System.out.print("|_");
		break;
		case 15: System.out.print("|_");
		break;
		default: System.out.print("  ");
		break;
		}

	}
	System.out.print("\n");
}
}


}
