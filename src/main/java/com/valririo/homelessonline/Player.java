/*
 * Keeps the whole state of one game character: day and year, money and income, hunger and health,
 * and the catalogs of housing, vehicles, weapons, skills, jobs, foods and medicines, with most
 * prices scaled by the square of the static difficulty. One constructor starts a fresh game and
 * the other rebuilds a saved one from ownership flags and counters. Time moves through advanceDay,
 * which checks money, pays income every 30 paying days, counts down rent and study timers and
 * rolls the year over. reduceSatiety and addSatiety reach it through the shared static
 * MainTab.hero. Money and income each keep two half copies that the sync methods compare. Job
 * rules are 6x6 requirement matrices checked against owned items and learned skills.
 */
package com.valririo.homelessonline;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.games.Games;

public class Player
{
		public boolean gameOver=false;
		/**
		 * Runs from 0 to 365; advanceDay resets it to 0 once it passes 365, so one year here is
		 * 366 calls.
		 */
		int dayOfYear;
		/**
		 * Mirrored by moneyShareI and moneyShareII. Change it only through addMoney or spendMoney,
		 * which set moneyChanged so the next sync re-halves it; a direct write makes the next sync
		 * see a mismatch and wipe progress.
		 */
		double money;
		double moneyShareII;
		double moneyShareI;
		/**
		 * Mirrored the same way by incomeShareI and incomeShareII, guarded by incomeChanged.
		 */
		double income;
		double incomeShareII;
		double incomeShareI;
		/**
		 * Static, and both constructors assign it only while it is null, so a name set once lasts
		 * across new Player objects in the same process.
		 */
		public static String playerName;
		int satiety;
		int health;
		/**
		 * Catalogs rebuilt by the init methods. Ownership is the done flag of each entry, and
		 * requirement checks look entries up by their tier field.
		 */
		Task[] weapons;
		Task[] housing;
		Task[] vehicles;
		/**
		 * Days of rent left; while a counter is 0, tickCountdowns marks the matching housing entry
		 * not owned on every day.
		 */
		int basementRentDays=0;
		int apartmentRentDays=0;
		/**
		 * 366, 731 and 1096 mean the course is not running: advanceDay counts a value down only
		 * while it is below its start, and reaching 0 marks skills[2], [3] or [4] learned. For
		 * example, 365 needs 365 more days.
		 */
		public int schoolDays=366;
		public int collegeDays=731;
		public int universityDays=1096;
		int year;
		CrimeSkill[] skills;
		JobItem[] jobs;
		PlayerInfo[] foods;
		CommentItem[] medicines;
		/**
		 * Every catalog price that multiplies by difficulty twice grows with its square, so at
		 * difficulty 2 the basement rent is 2*70*2 = 280. Job pay multiplies by it once.
		 */
		public static int difficulty=1;
		public static int startDifficulty=1;
		public static boolean wakeUpPending=false;
		/**
		 * Static threshold for leaderboard submissions; addMoney raises it to each money value it
		 * submits, so only new highs are sent. It starts at 49999.
		 */
		public static double bestScore=49999;
		public static MainTab mainTab;
		/**
		 * Rebuilt on each death in reduceSatiety and reduceHealth.
		 */
		rescueDialog rescueView;
		/**
		 * Static and copied from mainTab.alreadyRescued by both constructors. When true, a death
		 * restarts the game instead of showing rescueView.
		 */
		public static boolean rescueUsed;
		/**
		 * Counts paying days down from 30 in payIncome.
		 */
		int salaryTimer = 30;
		/**
		 * Set by addMoney and spendMoney so that the next syncMoneyShares re-halves money instead
		 * of treating the change as tampering.
		 */
		boolean moneyChanged=false;
		boolean incomeChanged=false;
		/**
		 * Starts a new game at age 18 on day 0 with 60 health and 60 satiety. The catalogs are
		 * built before difficulty is assigned, so their prices use whatever value the static
		 * difficulty held at that moment.
		 */
		public Player(MainTab tab,int startingDifficulty,double startingMoney)
		{
			dayOfYear = 0;
			year = 18;
			money=startingMoney;
			// Both halves must add up to money, or the next syncMoneyShares wipes progress.
			moneyShareII=money/2;
			moneyShareI=money/2;
			income=0;
			incomeShareII=0;
			incomeShareI=0;
			if(playerName==null)
				playerName = "Unknown";
			
			health = 60;
			satiety = 60;
			weapons = new Task[6];
			housing = new Task[6];
			vehicles = new Task[7];
			initHousing();
			initVehicles();
			initWeapons();
			skills = new CrimeSkill[17];
			initSkills(skills);
			jobs = initJobs();
			foods = initFoods();
			medicines = initMedicines();
			// The cardboard box and going barefoot are the base items every new player owns.
			housing[0].done = true;
			vehicles[0].done = true;
			apartmentRentDays = 0;
			basementRentDays = 0;
			// Must come before the read of mainTab.alreadyRescued below, because mainTab is static
			// and would otherwise still point at the previous tab or be null.
			mainTab=tab;
			schoolDays=366;
			collegeDays=731;
			universityDays=1096;
			difficulty=startingDifficulty;
			startDifficulty=startingDifficulty;
			// When rescueUsed is true, death restarts the game directly instead of showing the rescue
			// dialog.
			rescueUsed=mainTab.alreadyRescued;
		}
		/**
		 * Rebuilds a saved game. Each boolean array marks owned entries by index, so it must be no
		 * longer than its catalog (6 weapons, 7 vehicles, 6 housing), and pSkills needs at least
		 * 17 entries.
		 */
		public Player(MainTab tab,boolean[] pWeapons,boolean[] pVehicles,boolean[] pHousing,boolean[] pSkills,
				int pDayOfYear,int pYear,double pMoney,double pIncome,String pPlayerName,int pfHealth,int pfFood,
				int fBasementRentDays,int fApartmentRentDays,int pfSchoolDays,int pfCollegeDays,int pfUniversityDays,int pfDifficulty)
		{
			// The saved difficulty is applied before the catalogs are built, so loaded prices
			// scale with it.
			if(pfDifficulty==1)
				difficulty=1;
			else
				difficulty=pfDifficulty;
			startDifficulty=difficulty;
			dayOfYear = pDayOfYear;
			year = pYear;
			money=pMoney;
			moneyShareII=money/2;
			moneyShareI=money/2;
			income=pIncome;
			// Income is halved here as well, so the first syncIncomeShares finds the halves
			// consistent.
			incomeShareII=income/2;
			incomeShareI=income/2;
			// The saved name is used only when no name is already set for this session.
			if(playerName==null)
				playerName = pPlayerName;
			health = pfHealth;
			satiety = pfFood;
			weapons = new Task[6];
			housing = new Task[6];
			vehicles = new Task[7];
			initHousingWithOwned(pHousing);
			initVehiclesWithOwned(pVehicles);
			initWeaponsWithOwned(pWeapons);
			skills = new CrimeSkill[17];
			initSkillsWithOwned(skills,pSkills);
			jobs = initJobs();
			foods = initFoods();
			medicines = initMedicines();
			// Base items are forced owned even if the save flags say otherwise.
			housing[0].done = true;
			vehicles[0].done = true;
			apartmentRentDays = fApartmentRentDays;
			basementRentDays = fBasementRentDays;
			mainTab=tab;
			rescueUsed=mainTab.alreadyRescued;
			// -1 in a save stands for the course that has not started, so it maps back to the
			// start value.
			if(pfSchoolDays==-1)
				schoolDays=366;
			else
				schoolDays=pfSchoolDays;
			if(pfCollegeDays==-1)
				collegeDays=731;
			else
				collegeDays=pfCollegeDays;
			if(pfUniversityDays==-1)
				universityDays=1096;
			else
				universityDays=pfUniversityDays;
			
		}
		
		/**
		 * A nonzero amount first advances one day through MainTab.hero, so a call with 0 only
		 * checks for death. At 0 or below, the rescue dialog is shown once per game; after that,
		 * restartAfterDeath is called with true, where reduceHealth passes false.
		 */
		public void reduceSatiety(int times,Activity act)
		{
			if(times!=0)
			{
				MainTab.hero.advanceDay();
			}
			satiety-=times;
			if(satiety<=0)
			{
				rescueView=new rescueDialog(act);
				// Touching outside must not dismiss the dialog, so the player has to answer it.
				rescueView.setCanceledOnTouchOutside(false);
				if(!rescueUsed)
					rescueView.show();
				else
					mainTab.restartAfterDeath(true);
			}
		}
		
		/**
		 * Always advances one day, even when times is 0. Satiety is capped at MainTab.maxStat: 90
		 * plus 20 gives 110, which is then cut back to maxStat if maxStat is lower.
		 */
		public void addSatiety(int times)
		{
			satiety+=times;
			MainTab.hero.advanceDay();
			if(satiety>MainTab.maxStat)
			{
				satiety=MainTab.maxStat;
			}
		}
		
		/**
		 * Unlike addSatiety this does not advance the day. Only the upper bound MainTab.maxStat is
		 * enforced.
		 */
		public void addHealth(int times)
		{
			health+=times;
			if(health>MainTab.maxStat)
			{
				health=MainTab.maxStat;
			}
		}

		/**
		 * Called once per day by advanceDay. While income is positive the timer counts 30 days,
		 * then one percent of income, cut to a whole number, goes to addIncome, which raises
		 * income. For example, income 250 gives 250/100*1 = 2, and income below 100 gives 0.
		 */
		public void payIncome()
		{
			if(income>0)
			{
				salaryTimer--;
				if(salaryTimer==0)
				{
					// The int cast happens only below Integer.MAX_VALUE, so a larger income pays
					// nothing but still resets the timer.
					if(income<Integer.MAX_VALUE)
					{
						int payIncome = ((int)income)/100 * 1;
						addIncome(payIncome);
					}
					salaryTimer=30;
				}
			}
			else
			{
				// Without income the timer stays at 30, so income that starts later begins a full
				// cycle.
				salaryTimer=30;
			}
			
		}
		
		/**
		 * Same death handling as reduceSatiety but without advancing the day; restartAfterDeath
		 * gets false here.
		 */
		public void reduceHealth(int times,Activity act)
		{
			health-=times;
			if(health<=0)
			{
				rescueView=new rescueDialog(act);
				rescueView.setCanceledOnTouchOutside(false);
				if(!rescueUsed)
					rescueView.show();
				else
					mainTab.restartAfterDeath(false);
			}
		}
		
		/**
		 * Syncs first so tampering is caught before the change. After a wipe, income is -100 and
		 * fails the -1 check, so nothing more can be added. The final sync re-halves the new
		 * value.
		 */
		public void addIncome(double times)
		{
			syncIncomeShares();
			if(income > -1)
			{
				income += times;
			}
			incomeChanged = true;
			syncIncomeShares();
		}
		
		
		/**
		 * Money is a double but is capped at Integer.MAX_VALUE. After a wipe, money is -100 and
		 * fails the -1 check, so nothing is added. moneyChanged is set whether or not an amount
		 * was added.
		 */
		public void addMoney(double times)
		{
			syncMoneyShares();
			if(money > -1)
			{
				// Amounts that would pass Integer.MAX_VALUE are retried with the part up to it only
				if(times > Integer.MAX_VALUE - MainTab.hero.money)
				{
					// Already at the cap, nothing is added and the recursion stops.
					if(MainTab.hero.money != Integer.MAX_VALUE)
						addMoney(Integer.MAX_VALUE - MainTab.hero.money);
				}
				else
				{
					money+=times;
					// Leaderboard and achievement updates run only while the Games API client is
					// connected; otherwise the money still changes.
					if(MainActivity.apiClient.isConnected())
					{
						// A score is submitted only when money reaches the best value seen so far
						// in this process.
						if(money >= bestScore)
						{
							Games.Leaderboards.submitScore(MainActivity.apiClient,"YOUR_LEADERBOARD_ID",(long) money);
							bestScore=money;
						}
						// Each threshold is tested on its own, so one large gain can unlock
						// several achievements at once. markUnlocked is called again on every
						// later gain above a threshold.
						if(MainTab.hero.money >= 1000000000)
						{
							mainTab.markUnlocked("YOUR_ACHIEVEMENT_ID_MONEY_1B");
						}
						if(MainTab.hero.money >= 1000000)
						{
							mainTab.markUnlocked("YOUR_ACHIEVEMENT_ID_MONEY_1M");
						}
						if(MainTab.hero.money >= 100000)
						{
							mainTab.markUnlocked("YOUR_ACHIEVEMENT_ID_MONEY_100K");
						}
						if(MainTab.hero.money >= 10000)
						{
							mainTab.markUnlocked("YOUR_ACHIEVEMENT_ID_MONEY_10K");
						}
						if(MainTab.hero.money >= 1000)
						{
							mainTab.markUnlocked("YOUR_ACHIEVEMENT_ID_MONEY_1K");
						}
					}
				}
			}
			moneyChanged=true;
			syncMoneyShares();
		}
		/**
		 * On a flagged change, both halves become money/2, so 100 becomes 50 and 50. Without the
		 * flag, the halves must still add up to money.
		 */
		public void syncMoneyShares()
		{
			if(moneyChanged)
			{
				moneyChanged=false;
				moneyShareI = money/2;
				moneyShareII = money/2;
			}
			// Money is mirrored in two halves; a mismatch means it was edited from outside, so progress is wiped
			else if(moneyShareI+moneyShareII!=money)
			{
				// -100 keeps money and income under the -1 guard in addMoney and addIncome, and
				// under any positive price in spendMoney, so the wiped state cannot be built back
				// up.
				money=-100;
				income=-100;
				moneyShareI=-50;
				moneyShareII=-50;
				incomeShareII=-50;
				incomeShareII=-50;
				difficulty=1;
				startDifficulty=0;
			}
		}
		/**
		 * Works like syncMoneyShares but driven by incomeChanged, and it resets the same money,
		 * income and difficulty fields when its check fails.
		 */
		public void syncIncomeShares()
		{
			if(incomeChanged)
			{
				incomeChanged=false;
				incomeShareI = income/2;
				incomeShareII = income/2;
			}
			// Same tamper check as for money
			else if(incomeShareII+incomeShareII!=income)
			{
				money=-100;
				income=-100;
				moneyShareI=-50;
				moneyShareII=-50;
				incomeShareII=-50;
				incomeShareII=-50;
				difficulty=1;
				startDifficulty=0;
			}
		}
		
		/**
		 * Deducts only when money covers the amount; otherwise money stays the same and the caller
		 * gets no signal. A negative amount passes the check and increases money.
		 */
		public void spendMoney(double times)
		{
			syncMoneyShares();
			if(money>=times)
			{
				money-=times;
			}
			moneyChanged=true;
			syncMoneyShares();
		}
		/**
		 * The order is: catch tampering, pay income, count down rent, then move the date. Day 365
		 * becomes 366, which is over 365, so year goes up by one and dayOfYear returns to 0.
		 */
		public void advanceDay()
		{
			syncMoneyShares();
			payIncome();
				tickCountdowns();
				dayOfYear++;
			if (dayOfYear > 365)
			{
				year++;
				dayOfYear = 0;
			}
			// The study countdowns stop once the skill is learned, so each counter stays at 0
			// afterwards.
			if(skills[2].learned==false && schoolDays<366)
			{
				schoolDays--;
				if(schoolDays==0)
				{
					skills[2].learned=true;
				}
			}
			if(skills[3].learned==false && collegeDays<731)
			{
				collegeDays--;
				if(collegeDays==0)
				{
					skills[3].learned=true;
				}
			}
			if(skills[4].learned==false && universityDays<1096)
			{
				universityDays--;
				if(universityDays==0)
				{
					skills[4].learned=true;
				}
			}
			
		}

		/**
		 * basementRentDays counts down for housing[1] and apartmentRentDays for housing[2]. While a
		 * counter is 0, that housing is cleared every day, so it stays owned only while days remain.
		 * The counters are read through MainTab.hero.
		 */
		public void tickCountdowns()
		{
			if (MainTab.hero.basementRentDays > 0)
				MainTab.hero.basementRentDays--;
			if (MainTab.hero.basementRentDays == 0)
				housing[1].setDone(false);
			if (MainTab.hero.apartmentRentDays > 0)
				MainTab.hero.apartmentRentDays--;
			if (MainTab.hero.apartmentRentDays == 0)
				housing[2].setDone(false);
		}

		/**
		 * Prices are int products of difficulty squared: at difficulty 3 the house costs 40000*9 =
		 * 360000. 500000*difficulty*difficulty stays within int range only up to difficulty 65.
		 */
		public void initHousing()
		{
			housing[0] = new Task(3, MainTab.resources.getString(R.string.Cardboard_Box),
				0, 0, R.drawable.cardboardbox);
			housing[1] = new Task(3, MainTab.resources.getString(R.string.Rent_Basement), difficulty*70*difficulty, 1, R.drawable.basement);
			housing[2] = new Task(3, MainTab.resources.getString(R.string.Rent_Apartment), difficulty*500*difficulty, 2, R.drawable.daire_kirala);
			housing[3] = new Task(3, MainTab.resources.getString(R.string.Buy_House), 40000*difficulty*difficulty, 3, R.drawable.house);
			housing[4] = new Task(3, MainTab.resources.getString(R.string.Buy_Condo), 150000*difficulty*difficulty, 4, R.drawable.property);
			housing[5] = new Task(3, MainTab.resources.getString(R.string.Buy_Mansion), 500000*difficulty*difficulty, 5, R.drawable.mansion);
		}
		public void initHousingWithOwned(boolean[] fOwnedHousing)
		{
			housing[0] = new Task(3, MainTab.resources.getString(R.string.Cardboard_Box),
					0, 0, R.drawable.cardboardbox);
				housing[1] = new Task(3, MainTab.resources.getString(R.string.Rent_Basement), difficulty*70*difficulty, 1, R.drawable.basement);
				housing[2] = new Task(3, MainTab.resources.getString(R.string.Rent_Apartment), difficulty*500*difficulty, 2, R.drawable.daire_kirala);
				housing[3] = new Task(3, MainTab.resources.getString(R.string.Buy_House), 40000*difficulty*difficulty, 3, R.drawable.house);
				housing[4] = new Task(3, MainTab.resources.getString(R.string.Buy_Condo), 150000*difficulty*difficulty, 4, R.drawable.property);
				housing[5] = new Task(3, MainTab.resources.getString(R.string.Buy_Mansion), 500000*difficulty*difficulty, 5, R.drawable.mansion);
				// fOwnedHousing may be shorter than the catalog; entries past its end stay
				// unowned.
				for(int i=0; i<fOwnedHousing.length;i++)
				{
					if(fOwnedHousing[i]==true)
						housing[i].setDone(true);
				}
		}
		/**
		 * Weapon prices also scale with difficulty squared: at difficulty 2 the knife costs 2*20*2
		 * = 80.
		 */
		public void initWeapons()
		{
			weapons[0] = new Task(5, MainTab.resources.getString(R.string.Knife), difficulty*20*difficulty, 1, R.drawable.knife);
			weapons[1] = new Task(5, MainTab.resources.getString(R.string.Gun), difficulty*300*difficulty, 2, R.drawable.gunitem);
			weapons[2] = new Task(5, MainTab.resources.getString(R.string.Shotgun), difficulty*800*difficulty, 3, R.drawable.shotgun);
			weapons[3] = new Task(5, MainTab.resources.getString(R.string.Rifle), difficulty*1200*difficulty, 4, R.drawable.rifle);
			weapons[4] = new Task(5, MainTab.resources.getString(R.string.Ballistic_Vest), difficulty*3000*difficulty, 5, R.drawable.steelvest);
			weapons[5] = new Task(5, MainTab.resources.getString(R.string.Explosives), difficulty*5000*difficulty, 6, R.drawable.explosive);
		}
		public void initWeaponsWithOwned(boolean[] fOwnedWeapons)
		{
			weapons[0] = new Task(5, MainTab.resources.getString(R.string.Knife), difficulty*20*difficulty, 1, R.drawable.knife);
			weapons[1] = new Task(5, MainTab.resources.getString(R.string.Gun), difficulty*300*difficulty, 2, R.drawable.gunitem);
			weapons[2] = new Task(5, MainTab.resources.getString(R.string.Shotgun), difficulty*800*difficulty, 3, R.drawable.shotgun);
			weapons[3] = new Task(5, MainTab.resources.getString(R.string.Rifle), difficulty*1200*difficulty, 4, R.drawable.rifle);
			weapons[4] = new Task(5, MainTab.resources.getString(R.string.Ballistic_Vest), difficulty*3000*difficulty, 5, R.drawable.steelvest);
			weapons[5] = new Task(5, MainTab.resources.getString(R.string.Explosives), difficulty*5000*difficulty, 6, R.drawable.explosive);
			// Only true flags are applied, so the new entries start unowned unless marked.
			for(int i=0; i<fOwnedWeapons.length;i++)
			{
				if(fOwnedWeapons[i]==true)
					weapons[i].setDone(true);
			}
			
		}
		
		/**
		 * Same prices as initVehicles, then the saved flags mark owned entries by index.
		 */
		public void initVehiclesWithOwned(boolean[] fOwnedVehicles)
		{
			vehicles[0] = new Task(4, MainTab.resources.getString(R.string.Barefoot),
					0, 0, R.drawable.barefoot);
				vehicles[1] = new Task(4, MainTab.resources.getString(R.string.Shoes), difficulty*40*difficulty, 1, R.drawable.shoes);
				vehicles[2] = new Task(4, MainTab.resources.getString(R.string.Bicycle), difficulty*400*difficulty, 2, R.drawable.bicycle);
				vehicles[3] = new Task(4, MainTab.resources.getString(R.string.Car), difficulty*5000*difficulty, 3, R.drawable.car);
				vehicles[4] = new Task(4, MainTab.resources.getString(R.string.Truck), difficulty*20000*difficulty, 4, R.drawable.truck);
				vehicles[5] = new Task(4, MainTab.resources.getString(R.string.Town_car), 70000*difficulty*difficulty, 5, R.drawable.sport_car);
				vehicles[6] = new Task(4, MainTab.resources.getString(R.string.Helicopter), 200000*difficulty*difficulty, 6, R.drawable.yacht);
				for(int i=0; i<fOwnedVehicles.length;i++)
				{
					if(fOwnedVehicles[i]==true)
						vehicles[i].setDone(true);
				}
		}
		/**
		 * Builds the seven vehicles with no ownership. Entry 0 is free, and the constructor marks
		 * it owned.
		 */
		public void initVehicles()
		{
			vehicles[0] = new Task(4, MainTab.resources.getString(R.string.Barefoot),
				0, 0, R.drawable.barefoot);
			vehicles[1] = new Task(4, MainTab.resources.getString(R.string.Shoes), difficulty*40*difficulty, 1, R.drawable.shoes);
			vehicles[2] = new Task(4, MainTab.resources.getString(R.string.Bicycle), difficulty*400*difficulty, 2, R.drawable.bicycle);
			vehicles[3] = new Task(4, MainTab.resources.getString(R.string.Car), difficulty*5000*difficulty, 3, R.drawable.car);
			vehicles[4] = new Task(4, MainTab.resources.getString(R.string.Truck), difficulty*20000*difficulty, 4, R.drawable.truck);
			vehicles[5] = new Task(4, MainTab.resources.getString(R.string.Town_car), 70000*difficulty*difficulty, 5, R.drawable.sport_car);
			vehicles[6] = new Task(4, MainTab.resources.getString(R.string.Helicopter), 200000*difficulty*difficulty, 6, R.drawable.yacht);
		}
		/**
		 * Slots are filled out of order (2 before 1), but each stays at its fixed index. Indices
		 * 2, 3 and 4 are the entries that advanceDay marks learned when schoolDays, collegeDays
		 * and universityDays reach 0.
		 */
		public void initSkills(CrimeSkill[] skills)
		{
			//Academic skills
			skills[0] = new CrimeSkill(0,MainTab.resources.getString(R.string.Basic_mathematics),difficulty*100*difficulty,"",1,false,R.drawable.math);
			skills[2] = new CrimeSkill(0,MainTab.resources.getString(R.string.Study_at_school),difficulty*15000*difficulty,"",2,false,R.drawable.highschool);
			skills[1] = new CrimeSkill(0,MainTab.resources.getString(R.string.Mansonry_training),difficulty*5000*difficulty,"",3,false,R.drawable.teknikegitim);
			skills[3] = new CrimeSkill(0,MainTab.resources.getString(R.string.Study_at_college),difficulty*25000*difficulty,"",4,false,R.drawable.college);
			skills[4] = new CrimeSkill(0,MainTab.resources.getString(R.string.Study_at_university),200000*difficulty*difficulty,"",5,false,R.drawable.university);
			//Crime skills
			skills[5] = new CrimeSkill(1,MainTab.resources.getString(R.string.Novice_weapon_skills),difficulty*100*difficulty,"",1,false,R.drawable.newbiegunskill);
			skills[6] = new CrimeSkill(1,MainTab.resources.getString(R.string.Mobster_weapon_skills),difficulty*600*difficulty,"",2,false,R.drawable.gangster_gunskill);
			skills[7] = new CrimeSkill(1,MainTab.resources.getString(R.string.Hitman_weapon),difficulty*2200*difficulty,"",3,false,R.drawable.hitman);
			skills[8] = new CrimeSkill(1,MainTab.resources.getString(R.string.Pickpocket_thief_skills),difficulty*75*difficulty,"",4,false,R.drawable.pickpocket);
			skills[9] = new CrimeSkill(1,MainTab.resources.getString(R.string.Burglar_thief_skills),difficulty*500*difficulty,"",5,false,R.drawable.thiefskill);
			skills[10] = new CrimeSkill(1,MainTab.resources.getString(R.string.Master_Thief_thief_skills),difficulty*2000*difficulty,"",6,false,R.drawable.masterthief);
			
			//Licenses and trades
			skills[11] = new CrimeSkill(2,MainTab.resources.getString(R.string.Driving_license),difficulty*300*difficulty,"",1,false,R.drawable.drivinglicense);
			skills[12] = new CrimeSkill(2,MainTab.resources.getString(R.string.Liquor_license),difficulty*800*difficulty,"",2,false,R.drawable.liquorlicense);
			skills[13] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_business),difficulty*7000*difficulty,"",3,false,R.drawable.trade);
			skills[14] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_laws),difficulty*12000*difficulty,"",4,false,R.drawable.laws);
			skills[15] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_accounting),difficulty*13000*difficulty,"",5,false,R.drawable.accounting);
			skills[16] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_managament),difficulty*25000*difficulty,"",6,false,R.drawable.learnmanagement);

		}
		/**
		 * Same catalog as initSkills, with learned state read from fOwnedSkills at the same index.
		 * The array must hold at least 17 values or this throws.
		 */
		public void initSkillsWithOwned(CrimeSkill[] skills,boolean[] fOwnedSkills)
		{
			skills[0] = new CrimeSkill(0,MainTab.resources.getString(R.string.Basic_mathematics),difficulty*100*difficulty,"",1,fOwnedSkills[0],R.drawable.math);
			skills[2] = new CrimeSkill(0,MainTab.resources.getString(R.string.Study_at_school),difficulty*15000*difficulty,"",2,fOwnedSkills[2],R.drawable.highschool);
			skills[1] = new CrimeSkill(0,MainTab.resources.getString(R.string.Mansonry_training),difficulty*5000*difficulty,"",3,fOwnedSkills[1],R.drawable.teknikegitim);
			skills[3] = new CrimeSkill(0,MainTab.resources.getString(R.string.Study_at_college),difficulty*25000*difficulty,"",4,fOwnedSkills[3],R.drawable.college);
			skills[4] = new CrimeSkill(0,MainTab.resources.getString(R.string.Study_at_university),200000*difficulty*difficulty,"",5,fOwnedSkills[4],R.drawable.university);
			//Crime skills
			skills[5] = new CrimeSkill(1,MainTab.resources.getString(R.string.Novice_weapon_skills),difficulty*100*difficulty,"",1,fOwnedSkills[5],R.drawable.newbiegunskill);
			skills[6] = new CrimeSkill(1,MainTab.resources.getString(R.string.Mobster_weapon_skills),difficulty*600*difficulty,"",2,fOwnedSkills[6],R.drawable.gangster_gunskill);
			skills[7] = new CrimeSkill(1,MainTab.resources.getString(R.string.Hitman_weapon),difficulty*2200*difficulty,"",3,fOwnedSkills[7],R.drawable.hitman);
			skills[8] = new CrimeSkill(1,MainTab.resources.getString(R.string.Pickpocket_thief_skills),difficulty*75*difficulty,"",4,fOwnedSkills[8],R.drawable.pickpocket);
			skills[9] = new CrimeSkill(1,MainTab.resources.getString(R.string.Burglar_thief_skills),difficulty*500*difficulty,"",5,fOwnedSkills[9],R.drawable.thiefskill);
			skills[10] = new CrimeSkill(1,MainTab.resources.getString(R.string.Master_Thief_thief_skills),difficulty*2000*difficulty,"",6,fOwnedSkills[10],R.drawable.masterthief);
			
			//Licenses and trades
			skills[11] = new CrimeSkill(2,MainTab.resources.getString(R.string.Driving_license),difficulty*300*difficulty,"",1,fOwnedSkills[11],R.drawable.drivinglicense);
			skills[12] = new CrimeSkill(2,MainTab.resources.getString(R.string.Liquor_license),difficulty*800*difficulty,"",2,fOwnedSkills[12],R.drawable.liquorlicense);
			skills[13] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_business),difficulty*7000*difficulty,"",3,fOwnedSkills[13],R.drawable.trade);
			skills[14] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_laws),difficulty*12000*difficulty,"",4,fOwnedSkills[14],R.drawable.laws);
			skills[15] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_accounting),difficulty*13000*difficulty,"",5,fOwnedSkills[15],R.drawable.accounting);
			skills[16] = new CrimeSkill(2,MainTab.resources.getString(R.string.Learn_managament),difficulty*25000*difficulty,"",6,fOwnedSkills[16],R.drawable.learnmanagement);

		}
		/**
		 * Uses the platform default charset for the bytes. With Android's Base64.DEFAULT the
		 * output has line breaks, which decode ignores.
		 */
		public static String encodeBase64(String input)
		{
			return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
		}

		/**
		 * Rebuilds the string with the platform default charset, so a round trip works only with
		 * text that charset can encode.
		 */
		public static String decodeBase64(String input)
		{
			return new String(Base64.decode(input, Base64.DEFAULT));
		}

		/**
		 * Makes two passes: the first counts matches to size the array, the second copies them in
		 * catalog order. A category with no skills gives an empty array, not null.
		 */
		public CrimeSkill[] getSkillsByCategory(int n) {
			int count = 0;
			for (int i = 0; i < skills.length; i++) {
				if (skills[i].category == n) {
					count++;
				}
			}
			CrimeSkill[] j = new CrimeSkill[count];
			int index = 0;
			for (int i = 0; i < skills.length; i++) {
				if (skills[i].category == n) {
					j[index] = skills[i];
					index++;
				}
			}
			return j;
		}
		/**
		 * Builds 22 jobs, with pay scaled linearly by difficulty. Each 6x6 matrix lists, row by
		 * row, the housing, vehicle, weapon, academic, crime and license tiers or levels required;
		 * zeros are skipped by describeRequirements and isRequirementMet.
		 */
		public JobItem[] initJobs()
		{
			JobItem[] jobs = new JobItem[22];

			jobs[0] = new JobItem(0,MainTab.resources.getString(R.string.Beg),difficulty*1,0,"","",buildRequirementMatrix(
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0}),5,5,R.drawable.beg);

			jobs[1] = new JobItem(0,MainTab.resources.getString(R.string.Wash_cars),difficulty*5,0,"","",buildRequirementMatrix(
					new int[] {0,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),5,8,R.drawable.wash_car);//license category

			jobs[2] = new JobItem(0,MainTab.resources.getString(R.string.Work_at_rumshopBar),difficulty*20,0,"","",buildRequirementMatrix(
					new int[] {1,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {1,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),9,6,R.drawable.bar);//license category

			// Requirements are checked entry by entry, so this job needs both vehicle tier 1 and
			// tier 2 owned, not just the higher one.
			jobs[3] = new JobItem(0,MainTab.resources.getString(R.string.Deliveryman),difficulty*50,0,"","",buildRequirementMatrix(
					new int[] {1,0,0,0,0,0},//housing category
					new int[] {1,2,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {1,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),13,8,R.drawable.kurye_tr);//license category

			// Taxi driver needs housing of tier 1 or better, vehicles of tiers 1 and 3, academic
			// level 1 and license level 1.
			jobs[4] = new JobItem(0,MainTab.resources.getString(R.string.Taxi_driver),difficulty*100,0,"","",buildRequirementMatrix(
					new int[] {1,0,0,0,0,0},//housing category
					new int[] {1,3,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {1,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),11,9,R.drawable.taxi);//license category

			jobs[5] = new JobItem(0,MainTab.resources.getString(R.string.Construction_worker),difficulty*150,0,"","",buildRequirementMatrix(
					new int[] {1,0,0,0,0,0},//housing category
					new int[] {1,3,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {3,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),18,15,R.drawable.technician);//license category

			jobs[6] = new JobItem(0,MainTab.resources.getString(R.string.Bank_clerk),difficulty*500,0,"","",buildRequirementMatrix(
					new int[] {2,0,0,0,0,0},//housing category
					new int[] {1,3,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {2,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),22,19,R.drawable.officer);//license category

			jobs[7] = new JobItem(0,MainTab.resources.getString(R.string.Office_manager),difficulty*800,0,"","",buildRequirementMatrix(
					new int[] {2,0,0,0,0,0},//housing category
					new int[] {1,3,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {4,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),25,23,R.drawable.office_manager);//license category

			jobs[8] = new JobItem(0,MainTab.resources.getString(R.string.Rumshop_owner),difficulty*2000,0,"","",buildRequirementMatrix(
					new int[] {3,0,0,0,0,0},//housing category
					new int[] {1,4,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {4,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {1,2,0,0,0,0}),30,28,R.drawable.barowner);//license category

			jobs[9] = new JobItem(0,MainTab.resources.getString(R.string.Supermarket_owner),difficulty*4000,0,"","",buildRequirementMatrix(
					new int[] {3,0,0,0,0,0},//housing category
					new int[] {1,4,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {4,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {1,2,3,0,0,0}),35,33,R.drawable.marketjob);//license category

			jobs[10] = new JobItem(0,MainTab.resources.getString(R.string.Internet_tycoon),difficulty*10000,0,"","",buildRequirementMatrix(
					new int[] {4,0,0,0,0,0},//housing category
					new int[] {1,5,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {5,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {3,4,0,0,0,0}),42,38,R.drawable.developer);//license category

			jobs[11] = new JobItem(0,MainTab.resources.getString(R.string.AutoGallery),difficulty*30000,0,"","",buildRequirementMatrix(
					new int[] {4,0,0,0,0,0},//housing category
					new int[] {1,5,6,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {5,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {3,4,0,0,0,0}),32,30,R.drawable.gallery);//license category

			jobs[12] = new JobItem(0,MainTab.resources.getString(R.string.Ceo_of_HO),difficulty*50000,0,"","",buildRequirementMatrix(
					new int[] {5,0,0,0,0,0},//housing category
					new int[] {1,6,0,0,0,0},//vehicle category
					new int[] {0,0,0,0,0,0},//weapon category
					new int[] {5,0,0,0,0,0},//academic skill category
					new int[] {0,0,0,0,0,0},//crime skill category
					new int[] {3,4,5,6,0,0}),45,42,R.drawable.ceo);//license category

			// An all-zero matrix means describeRequirements always returns "Okay" for this job,
			// and it pays 0 at any difficulty.
			jobs[13] = new JobItem(0,MainTab.resources.getString(R.string.Wake_Up),difficulty*0,0,"","",buildRequirementMatrix(
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0},
					new int[] {0,0,0,0,0,0}),0,0,R.drawable.wakeupcall);

			// Jobs from here on are in category 1, and getJobsByCategory(1) returns them in this
			// order.
			jobs[14] = new JobItem(1,MainTab.resources.getString(R.string.Steal_bicycle),difficulty*30,4,"","",buildRequirementMatrix(
					new int[] {0,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {1,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {4,0,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),11,11,R.drawable.stealbicycle);//license category

			jobs[15] = new JobItem(1,MainTab.resources.getString(R.string.Rob_people),difficulty*75,5,"","",buildRequirementMatrix(
					new int[] {1,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {2,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {4,1,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),12,13,R.drawable.pickpocket_thief);

			jobs[16] = new JobItem(1,MainTab.resources.getString(R.string.Steal_car),difficulty*200,6,"","",buildRequirementMatrix(
					new int[] {0,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {2,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {4,1,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),15,18,R.drawable.stealcar);

			jobs[17] = new JobItem(1,MainTab.resources.getString(R.string.Sell_weed),difficulty*400,7,"","",buildRequirementMatrix(
					new int[] {2,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {2,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {4,2,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),18,22,R.drawable.weed);

			jobs[18] = new JobItem(1,MainTab.resources.getString(R.string.Sell_dope),difficulty*800,9,"","",buildRequirementMatrix(
					new int[] {2,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {2,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {5,2,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),21,25,R.drawable.dope);

			jobs[19] = new JobItem(1,MainTab.resources.getString(R.string.Kidnap),difficulty*1200,11,"","",buildRequirementMatrix(
					new int[] {3,0,0,0,0,0},//housing category
					new int[] {1,3,0,0,0,0},//vehicle category
					new int[] {2,0,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {5,2,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),26,30,R.drawable.cocukkacir);

			jobs[20] = new JobItem(1,MainTab.resources.getString(R.string.Terminate_target),difficulty*3000,13,"","",buildRequirementMatrix(
					new int[] {3,0,0,0,0,0},//housing category
					new int[] {1,0,0,0,0,0},//vehicle category
					new int[] {4,5,0,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {3,6,0,0,0,0},//crime skill category
					new int[] {0,0,0,0,0,0}),28,32,R.drawable.hitman);

			jobs[21] = new JobItem(1,MainTab.resources.getString(R.string.Rob_bank),difficulty*9000,15,"","",buildRequirementMatrix(
					new int[] {3,0,0,0,0,0},//housing category
					new int[] {1,3,0,0,0,0},//vehicle category
					new int[] {2,5,6,0,0,0},//weapon category
					new int[] {0,0,0,0,0,0},//academic skill category
					new int[] {3,6,0,0,0,0},//crime skill category
					new int[] {1,0,0,0,0,0}),38,39,R.drawable.rob_bank);

			return jobs;
		}

		/**
		 * Uses the same two-pass count-and-copy as getSkillsByCategory; an unknown category gives
		 * an empty array.
		 */
		public JobItem[] getJobsByCategory(int n) {
			int count = 0;
			for (int i = 0; i < jobs.length; i++) {
				if (jobs[i].category == n) {
					count++;
				}
			}
			JobItem[] j = new JobItem[count];
			int index = 0;
			for (int i = 0; i < jobs.length; i++) {
				if (jobs[i].category == n) {
					j[index] = jobs[i];
					index++;
				}
			}
			return j;
		}
		/**
		 * The six rows allocated by new int[6][6] are replaced by the passed arrays, which are
		 * stored without copying. Callers that read six columns need each row to hold at least six
		 * values.
		 */
		public int[][] buildRequirementMatrix(int[]r1,int[]r2,int[]r3,int[]r4,int[]r5,int[]r6)
		{
			int[][] matrix=new int[6][6];
			matrix[0]=r1;
			matrix[1]=r2;
			matrix[2]=r3;
			matrix[3]=r4;
			matrix[4]=r5;
			matrix[5]=r6;
			return matrix;
		}
		/**
		 * True only when every housing, vehicle and weapon entry is owned; skills are not checked.
		 */
		public boolean allItemsOwned()
		{
			for(int i=0;i<housing.length;i++)
			{
				if(housing[i].done==false)
					return false;
			}
			for(int i=0;i<vehicles.length;i++)
			{
				if(vehicles[i].done==false)
					return false;
			}
			for(int i=0;i<weapons.length;i++)
			{
				if(weapons[i].done==false)
					return false;
			}
			return true;
		}
		/**
		 * Adds one line per unmet nonzero requirement under the localized header. If the header
		 * has length L, output with no added lines has length L+1, while any added line makes it
		 * at least L+3, so the length test tells the two cases apart. A requirement listed twice
		 * prints twice.
		 */
		public String describeRequirements(int[][] requirements)
		{
			String output = MainTab.resources.getString(R.string.You_Need)+"\n";
			int fRows=6;
			int fCols=6;
			for(int i=0;i<fRows;i++)
			{
				for(int j=0;j<fCols;j++)
				{
					if(requirements[i][j] !=0)
					{
						if(isRequirementMet(i,requirements[i][j])==false)
						{
							output+=" "+getRequirementName(i,requirements[i][j])+"\n";
						}
					}
				}
			}
			if(output.length()<MainTab.resources.getString(R.string.You_Need).length()+2)
				return "Okay";
			else
				return output;
		}
		/**
		 * Housing is met by any owned entry at or above the required tier, but vehicles, weapons
		 * and skills need the exact tier or level owned. Example: a vehicle row of 3 with only
		 * tier 4 owned fails. A tier or level with no matching entry gives false.
		 */
		public boolean isRequirementMet(int rowType,int colType)
		{
			boolean met=false;
			switch(rowType)
			{
			case 0:
				//Housing check
				for(int i=0;i<housing.length;i++)
				{
					if(housing[i].tier>=colType)
					{
						if(housing[i].done==true)
						{
							met=true;
							break;
						}
					}
				}
				break;
			case 1:
				//Vehicle check
				for(int i=0;i<vehicles.length;i++)
				{
					if(vehicles[i].tier==colType)
					{
						met=vehicles[i].done;
						break;
					}
				}
				break;
			case 2:
				//Weapon check
				for(int i=0;i<weapons.length;i++)
				{
					if(weapons[i].tier==colType)
					{
						met=weapons[i].done;
						break;
					}
				}
				break;
			default:
				//Skill checks, rows 3 to 5 map to skill categories 0 to 2

				int skillCategory = rowType-3;

				for(int i=0;i<skills.length;i++)
				{
					if(skills[i].category == skillCategory)
					{

						if(skills[i].level == colType)
						{

							met=skills[i].learned;
							break;
						}
					}
				}
				break;
			}
			return met;
		}

		/**
		 * Housing is found by its exact tier here, unlike the at-least test in isRequirementMet.
		 * Returns an empty string when nothing matches.
		 */
		public String getRequirementName(int rowType,int colType)
		{
			String s = "";
			switch(rowType)
			{
			case 0:
				//Housing check
				for(int i=0;i<housing.length;i++)
				{
					if(housing[i].tier==colType)
					{
						return housing[i].name;
					}
				}
				break;
			case 1:
				//Vehicle check
				for(int i=0;i<vehicles.length;i++)
				{
					if(vehicles[i].tier==colType)
					{
						return vehicles[i].name;
					}
				}
				break;
			case 2:
				//Weapon check
				for(int i=0;i<weapons.length;i++)
				{
					if(weapons[i].tier==colType)
					{
						return weapons[i].name;
					}
				}
				break;
			default:
				//Skill checks

				int skillCategory = rowType-3;
				for(int i=0;i<skills.length;i++)
				{
					if(skills[i].category == skillCategory)
					{
						if(skills[i].level == colType)
						{
							return skills[i].name;
						}
					}
				}
				break;
			}
			return s;
		}
		/**
		 * The price of each food scales with difficulty squared, and garbage is free. The two ints
		 * repeat the description's numbers, hunger gain first and health loss second. Both
		 * MainTab.resources and MainTab.instance must be ready before this runs.
		 */
		public PlayerInfo[] initFoods()
		{
			return new PlayerInfo[] {
				new PlayerInfo(MainTab.resources.getString(R.string.Eat_from_garbage),0,"+10 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -5 "+MainTab.instance.getResources().getString(R.string.Health)+" ",10,5,R.drawable.garbage),
				new PlayerInfo(MainTab.resources.getString(R.string.Eat_pastry),difficulty*2*difficulty,"+20 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -5 "+MainTab.instance.getResources().getString(R.string.Health)+" ",20,5,R.drawable.pasta),
				new PlayerInfo(MainTab.resources.getString(R.string.Eathotdog),difficulty*5*difficulty,"+35 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -4 "+MainTab.instance.getResources().getString(R.string.Health)+" ",35,4,R.drawable.kebab),
				new PlayerInfo(MainTab.resources.getString(R.string.Eat_fastfood),difficulty*20*difficulty,"+55 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -4 "+MainTab.instance.getResources().getString(R.string.Health)+" ",55,4,R.drawable.fastfood),
				new PlayerInfo(MainTab.resources.getString(R.string.Supermarket_groceries),difficulty*70*difficulty,"+75 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -3 "+MainTab.instance.getResources().getString(R.string.Health)+" ",75,3,R.drawable.marketitem),
				new PlayerInfo(MainTab.resources.getString(R.string.Eat_in_restarunt),difficulty*140*difficulty,"+100 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -3 "+MainTab.instance.getResources().getString(R.string.Health)+" ",100,3,R.drawable.restaurant),
				new PlayerInfo(MainTab.resources.getString(R.string.Eat_from_private_chef),difficulty*200*difficulty,"+150 "+MainTab.instance.getResources().getString(R.string.Hunger)+" -2 "+MainTab.instance.getResources().getString(R.string.Health)+" ",150,2,R.drawable.saltbae),
			};
		}
		/**
		 * The two ints repeat the description's numbers in the opposite order from the foods:
		 * hunger cost first, then health gain.
		 */
		public CommentItem[] initMedicines()
		{
			return new CommentItem[] {
				new CommentItem(MainTab.resources.getString(R.string.Sleep),0,"+10 "+MainTab.instance.getResources().getString(R.string.Health)+" -5 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",5,10,R.drawable.sleep),
				new CommentItem(MainTab.resources.getString(R.string.Paracetamol_500mg),difficulty*3*difficulty,"+20 "+MainTab.instance.getResources().getString(R.string.Health)+" -5 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",5,20,R.drawable.painkiller),
				new CommentItem(MainTab.resources.getString(R.string.Clinic),difficulty*15*difficulty,"+35 "+MainTab.instance.getResources().getString(R.string.Health)+" -5 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",5,35,R.drawable.serum),
				new CommentItem(MainTab.resources.getString(R.string.Polyclinic),difficulty*25*difficulty,"+45 "+MainTab.instance.getResources().getString(R.string.Health)+" -4 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",4,45,R.drawable.clinic),
				new CommentItem(MainTab.resources.getString(R.string.Doctor_consultution),difficulty*50*difficulty,"+80 "+MainTab.instance.getResources().getString(R.string.Health)+" -4 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",4,80,R.drawable.doc),
				new CommentItem(MainTab.resources.getString(R.string.Hospital),difficulty*80*difficulty,"+110 "+MainTab.instance.getResources().getString(R.string.Health)+" -3 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",3,110,R.drawable.hospital),
				new CommentItem(MainTab.resources.getString(R.string.Hospital2),difficulty*140*difficulty,"+160 "+MainTab.instance.getResources().getString(R.string.Health)+" -2 "+MainTab.instance.getResources().getString(R.string.Hunger)+" ",2,160,R.drawable.spechospital),
			};
		}
		/**
		 * Exact match on the localized display name, so callers must pass a string taken from the
		 * same resources. The first match wins, and null means no match.
		 */
		public PlayerInfo findFoodByName(String s)
		{
			for(int i=0;i<foods.length;i++)
			{
				if(foods[i].name.equals(s))
				{
					return foods[i];
				}
			}
			return null;
		}

		/**
		 * Same linear search over medicines; returns null when the name is not found.
		 */
		public CommentItem findMedicineByName(String s)
		{
			for(int i=0;i<medicines.length;i++)
			{
				if(medicines[i].name.equals(s))
				{
					return medicines[i];
				}
			}
			return null;
		}
		/**
		 * Returns the first job whose localized name equals s, or null.
		 */
		public JobItem findJobByName(String s)
		{
			for(int i=0;i<jobs.length;i++)
			{
				if(jobs[i].name.equals(s))
				{
					return jobs[i];
				}
			}
			return null;
		}
		
		/**
		 * Same name search over housing; null when absent.
		 */
		public Task findHousingByName(String s)
		{
			for(int i=0;i<housing.length;i++)
			{
				if(housing[i].name.equals(s))
				{
					return housing[i];
				}
			}
			return null;
		}
		
		/**
		 * Same name search over vehicles; null when absent.
		 */
		public Task findVehicleByName(String s)
		{
			for(int i=0;i<vehicles.length;i++)
			{
				if(vehicles[i].name.equals(s))
				{
					return vehicles[i];
				}
			}
			return null;
		}
		
		
		/**
		 * Same name search over weapons; null when absent.
		 */
		public Task findWeaponByName(String s)
		{
			for(int i=0;i<weapons.length;i++)
			{
				if(weapons[i].name.equals(s))
				{
					return weapons[i];
				}
			}
			return null;
		}
		
		
		/**
		 * Same name search over the 17 skills; null when absent.
		 */
		public CrimeSkill findSkillByName(String s)
		{
			for(int i=0;i<skills.length;i++)
			{
				if(skills[i].name.equals(s))
				{
					return skills[i];
				}
			}
			return null;
		}
		
		/**
		 * Clears every weapon and spends all money through spendMoney, so money drops to 0 and the
		 * halves are re-synced without a tamper wipe.
		 */
		public void loseAllWeapons()
		{
			for(int i=0;i<weapons.length;i++)
			{
				weapons[i].done=false;
			}
			spendMoney(money);
		}
		
		
		/**
		 * The loop does not stop early, so this returns the highest owned index, or -1 if none.
		 * Both constructors mark housing[0] owned.
		 */
		public int getOwnedHousingIndex()
		{
			int index=-1;
			for(int i=0;i<housing.length;i++)
			{
				if(housing[i].done)
					index=i;
			}
			return index;
		}
		/**
		 * Scans only category 0 and keeps the learned skill with the highest level; on a tie the
		 * earlier index stays. Returns the localized None string when nothing is learned.
		 */
		public String getTopSkillName()
		{
			int highestLevel=-1;
			String s = MainTab.resources.getString(R.string.None);
			for(int i=0;i<skills.length;i++)
			{
				if(skills[i].category==0)
				{
					if(skills[i].learned==true)
					{
						if(skills[i].level>highestLevel)
						{
							highestLevel=skills[i].level;
							s = skills[i].name;
						}
					}
				}
			}
			
			//0 ACADEMIC SKILLS 1 CRIME SKILLS 2 DRIVING
			return s;
		}
		/**
		 * Returns the highest owned vehicle index, or -1 when none is owned.
		 */
		public int getOwnedVehicleIndex()
		{
			int index=-1;
			for(int i=0;i<vehicles.length;i++)
			{
				if(vehicles[i].done)
					index=i;
			}
			return index;
		}
		/**
		 * Returns the highest owned weapon index, or -1 when none is owned, which is the case
		 * right after loseAllWeapons.
		 */
		public int getOwnedWeaponIndex()
		{
			int index=-1;
			for(int i=0;i<weapons.length;i++)
			{
				if(weapons[i].done)
					index=i;
			}
			return index;
		}
	}
